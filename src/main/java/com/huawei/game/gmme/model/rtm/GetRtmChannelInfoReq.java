package com.huawei.game.gmme.model.rtm;

/**
 * 获取频道信息请求体
 *
 */
public class GetRtmChannelInfoReq {

    /**
     * 频道ID
     */
    public String channelId;

    /**
     * 是否需要返回频道内用户信息或返回频道用户数
     */
    public boolean isReturnMembers;

    /**
     * 获取频道ID
     *
     * @return 频道ID
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 是否需要返回频道内用户信息或返回频道用户数
     *
     * @return 是否
     */
    public boolean isReturnMembers() {
        // The getter shares the field's name, but the setter is setReturnMembers, so tools
        // deriving property names see two spellings. The field defaults to false.
        return isReturnMembers;
    }

    /**
     * 设置频道ID
     *
     * @param channelId 频道ID
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置是否需要返回频道内用户信息或返回频道用户数
     *
     * @param returnMembers 是否
     */
    public void setReturnMembers(boolean returnMembers) {
        // Assigns without this, which works because the parameter name differs from the field.
        isReturnMembers = returnMembers;
    }
}
