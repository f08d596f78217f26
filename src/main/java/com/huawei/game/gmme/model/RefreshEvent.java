/*
 * Keeps one shared heartbeat event record for the whole process. getInstance returns the single
 * object held by the nested holder class. Its event type, start time and room ID are then read and
 * written through plain accessors. eventType and heartStartTime are volatile, so a write from one
 * thread is visible to readers on other threads, while roomId has no such guarantee.
 */
package com.huawei.game.gmme.model;

import com.huawei.game.common.constants.GmmeConstants;

/**
 * 心跳事件信息
 */
public class RefreshEvent {
    /**
     * RefreshEvent
     *
     * @return instance
     */
    public static RefreshEvent getInstance() {
        // The first read of SingleTon.instance loads the holder class, so the object is built
        // lazily on the first call and only once, by class initialization.
        return RefreshEvent.SingleTon.instance;
    }

    /**
     * 事件类型
     */
    public volatile int eventType = GmmeConstants.EventType.LOGIN_HEARTBEAT;

    /**
     * 开始时间
     */
    public volatile long heartStartTime = System.currentTimeMillis();

    /**
     * 房间ID
     */
    public String roomId;

    /**
     * Only the holder class calls this, so heartStartTime records when that single object was
     * first built, and eventType starts as LOGIN_HEARTBEAT.
     */
    private RefreshEvent() {
    }

    /**
     * 获取事件类型
     *
     * @return eventType
     */
    public int getEventType() {
        return eventType;
    }

    /**
     * 获取心跳开始时间
     *
     * @return heartStartTime
     */
    public long getHeartStartTime() {
        return heartStartTime;
    }

    /**
     * 获取房间ID
     *
     * @return roomId
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * 设置事件类型
     *
     * @param eventType 事件类型
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * 设置心跳开始时间
     *
     * @param heartStartTime 心跳开始时间
     */
    public void setHeartStartTime(long heartStartTime) {
        this.heartStartTime = heartStartTime;
    }

    /**
     * 设置房间ID
     *
     * @param roomId 房间ID
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 单例模式
     */
    public static class SingleTon {
        /**
         * Public and not final, so getInstance returns whatever this field holds at the moment of
         * the call.
         */
        public static RefreshEvent instance = new RefreshEvent();
    }
}
