/*
 * Holds one analytics event to report: an optional result code and message, the report channel
 * (haType), the event id, and optional room or channel ids. Each build method fills code and
 * message (or only message), sets haType from HAType and eventType from the given enum, then
 * returns this, so a fresh instance can be built and passed in one expression. The build methods
 * overwrite only the fields they name, so a reused instance keeps any earlier roomId, channelId or
 * method value. HiAnalyticsService hands each instance to a reporter chosen by its haType.
 */
package com.huawei.game.common.ha.model;

public class EventReportParam {
    /**
     * Boxed so it can stay null; buildOmPlayClipParam never sets it, so it stays null on a fresh
     * instance.
     */
    public Integer code;
    public String msg;
    /**
     * HAType的type值
     */
    public int haType;
    /**
     * HAOmEventType或HAOperateEventType的type值
     */
    public int eventType;
    public String method;
    public String roomId;
    public String channelId;

    /**
     * Operation channel: haType becomes OPERATION_TYPE (0) and eventType the operate event's
     * value, for example 10101001 for OPERATE_EVENT_TYPE.
     */
    public EventReportParam buildOperationParam(Integer code, String msg, HAOperateEventType eventType) {
        this.code = code;
        this.msg = msg;
        setHaType(HAType.OPERATION_TYPE.getType());
        setEventType(eventType.getType());
        return this;
    }

    /**
     * Sets only msg; code keeps its previous value, so it is null on a new instance.
     */
    public EventReportParam buildOmPlayClipParam(String msg, HAOmEventType eventType) {
        this.msg = msg;
        setHaType(HAType.OM_TYPE.getType());
        setEventType(eventType.getType());
        return this;
    }

    public EventReportParam buildOmRtcParam(Integer code, String msg, HAOmEventType eventType) {
        this.code = code;
        this.msg = msg;
        setHaType(HAType.OM_TYPE.getType());
        setEventType(eventType.getType());
        return this;
    }

    /**
     * Same as the three-argument form but also records roomId; the other Om builders differ only
     * in name, and each sets haType to OM_TYPE (1).
     */
    public EventReportParam buildOmRtcParam(Integer code, String msg, String roomId, HAOmEventType eventType) {
        this.code = code;
        this.msg = msg;
        this.roomId = roomId;
        setHaType(HAType.OM_TYPE.getType());
        setEventType(eventType.getType());
        return this;
    }

    public EventReportParam buildOmImParam(Integer code, String msg, HAOmEventType eventType) {
        this.code = code;
        this.msg = msg;
        setHaType(HAType.OM_TYPE.getType());
        setEventType(eventType.getType());
        return this;
    }

    public EventReportParam buildOmImParam(Integer code, String msg, String channelId, HAOmEventType eventType) {
        this.code = code;
        this.msg = msg;
        this.channelId = channelId;
        setHaType(HAType.OM_TYPE.getType());
        setEventType(eventType.getType());
        return this;
    }

    public EventReportParam buildOmAudioMsgParam(Integer code, String msg, HAOmEventType eventType) {
        this.code = code;
        this.msg = msg;
        setHaType(HAType.OM_TYPE.getType());
        setEventType(eventType.getType());
        return this;
    }

    public EventReportParam buildOmHttpParam(Integer code, String msg, HAOmEventType eventType) {
        this.code = code;
        this.msg = msg;
        setHaType(HAType.OM_TYPE.getType());
        setEventType(eventType.getType());
        return this;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getHaType() {
        return haType;
    }

    public void setHaType(int type) {
        this.haType = type;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
