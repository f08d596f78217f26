/*
 * Lists the maintenance event ids reported on the OM channel; each constant carries a fixed
 * integer that EventReportParam copies into eventType, so changing a value changes the id that
 * gets sent.
 */
package com.huawei.game.common.ha.model;

public enum HAOmEventType {
    /**
     * 创建接口
     */
    CREATE(20101001),
    /**
     * 销毁接口
     */
    DESTROY(20101002),
    /**
     * 崩溃
     */
    CRASH(20101003),
    /**
     * 加入组队房间
     */
    JOIN_TEAM_ROOM(20102001),
    /**
     * 加入全国房间
     */
    JOIN_NATIONAL_ROOM(20102002),
    /**
     * 离开房间
     */
    LEAVE_ROOM(20102003),
    /**
     * 切换房间
     */
    SWITCH_ROOM(20102004),

    /**
     * 转移房间所有者
     */
    TRANSFER_OWNER(20102005),
    /**
     * 主播封禁音频
     */
    FORBID_PLAYER(20102006),
    /**
     * 主播封禁所有玩家音频
     */
    FORBID_ALL_PLAYERS(20102007),
    /**
     * 设置静音
     */
    MUTE_PLAYER(20102008),
    /**
     * 都设置静音
     */
    MUTE_ALL_PLAYERS(20102009),

    GET_ROOM(20102010),
    /**
     * RTC房间错误
     */
    RTC_ERROR(20102011),
    /**
     * 音视频播放错误
     */
    PLAY_CLIP_ERROR(20102012),

    /**
     * 加入全区域房间
     */
    JOIN_RANGE_ROOM(20102013),

    /**
     * 成员切换房间
     */
    SWITCH_RANGE_ROLE(20102014),

    /**
     * 语音转文字
     */
    AUDIO_TO_TEXT(20103001),
    /**
     * 上传语音消息
     */
    UPLOAD_AUDIO_MSG(20103002),
    /**
     * 下载语音消息
     */
    DOWNLOAD_AUDIO_MSG(20103003),
    /**
     * 录制音频消息
     */
    RECORD_AUDIO_MSG(20103004),
    /**
     * 试听语音消息
     */
    PLAY_AUDIO_MSG(20103005),
    /**
     * 加入群聊
     */
    JOIN_GROUP_CHANNEL(20104001),
    /**
     * 离开群聊
     */
    LEAVE_CHANNEL(20104002),
    /**
     * 获取群聊信息
     */
    GET_CHANNEL_INFO(20104003),
    /**
     * 发送文本消息
     */
    SEND_TEXT_MSG(20104004),
    /**
     * 接收文本消息
     */
    RECEIVED_TEXT_MSG(20104005),
    /**
     * IM登录失败
     */
    IM_LOGIN_EXCEPTION(20104006),
    /**
     * IM异常
     */
    IM_EXCEPTION(20104007),

    /**
     * http失败
     */
    HTTP_EXCEPTION(20120001);

    /**
     * Public and final, so callers may read the field directly; getType returns the same value.
     */
    public final int type;

    /**
     * Enum constructors are implicitly private, so only the constants above can carry these ids.
     */
    HAOmEventType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
