/*
 * Request for the client.gmme.event.notify method, carrying a room id, event type, status, time
 * and parameter string. setBaseInfo is a static builder: it creates the request, which also fills
 * the base fields, and stamps eventTime with the current time in milliseconds since the epoch.
 */
package com.huawei.game.common.https.request;

import com.huawei.game.common.annotation.Field;

import java.util.Date;

/**
 * EventNotifyRequest
 */

public class EventNotifyRequest extends BaseRequest {
    /**
     * 房间id
     */
    @Field("roomId")
    public String roomId;

    /**
     * event type
     */
    @Field("eventType")
    public Integer eventType = 0;

    /**
     * event status
     */
    @Field("eventStatus")
    public int eventStatus;

    /**
     * event time
     */
    @Field("eventTime")
    public Long eventTime;
    /**
     * event parameter
     */
    @Field("eventParameter")
    public String eventParameter;

    /**
     * Sets the method name after the base field initializers have run.
     */
    public EventNotifyRequest() {
        setMethod("client.gmme.event.notify");
    }

    /**
     * eventType and eventStatus arrive boxed and are unboxed by the int setters, so passing null
     * for either throws NullPointerException.
     */
    public static EventNotifyRequest setBaseInfo(String roomId, Integer eventType, Integer eventStatus, String eventParameter) {
        EventNotifyRequest eventNotifyRequest = new EventNotifyRequest();
        eventNotifyRequest.setRoomId(roomId);
        eventNotifyRequest.setEventStatus(eventStatus);
        eventNotifyRequest.setEventType(eventType);
        eventNotifyRequest.setEventTime(new Date().getTime());
        eventNotifyRequest.setEventParameter(eventParameter);

        return eventNotifyRequest;
    }

    public String getEventParameter() {
        return eventParameter;
    }

    public int getEventStatus() {
        return eventStatus;
    }

    public Long getEventTime() {
        return eventTime;
    }

    /**
     * eventType is an Integer field defaulting to 0; this getter unboxes it, so it throws if the
     * field was set to null directly.
     */
    public int getEventType() {
        return eventType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setEventParameter(String eventParameter) {
        this.eventParameter = eventParameter;
    }

    public void setEventStatus(Integer eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
