/*
 * One channel member: an openId, a String-to-String property map and an int status. It is used in
 * query results and in property notifications.
 */
package com.huawei.game.gmme.model.rtm;

import java.util.Map;

public class RtmChannelMemberInfo {
    /**
     * 频道用户Id.
     */
    public String openId;

    /**
     * 频道用户属性
     */
    public Map<String, String> playerProperties;

    /**
     * 频道用户订阅/在线状态.
     */
    public int status;

    public String getOpenId() {
        return openId;
    }

    public Map<String, String> getPlayerProperties() {
        // Returns the stored map itself rather than a copy, and it is null until set.
        return playerProperties;
    }

    /**
     * A plain int with no named constants in this class, and 0 on a new instance.
     */
    public int getStatus() {
        return status;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPlayerProperties(Map<String, String> playerProperties) {
        this.playerProperties = playerProperties;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
