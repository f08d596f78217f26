/*
 * Carries a connection status change as two raw ints, the new status and its reason, in public
 * fields with plain accessors.
 */
package com.huawei.game.gmme.model.rtm;

/**
 * SDK与RTM服务连接状态变化通知
 */
public class RtmConnectionStatusNotify {
    /**
     * 连接状态
     */
    public int status;

    /**
     * 状态变化原因
     */
    public int reason;

    public int getStatus() {
        return status;
    }

    public int getReason() {
        return reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }
}
