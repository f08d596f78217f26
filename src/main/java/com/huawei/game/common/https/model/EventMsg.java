/*
 * Holds one event as a type number and a parameter string. Each field carries a Field and a Result
 * annotation with the same key, so the same name is used wherever either annotation is read.
 */
package com.huawei.game.common.https.model;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

/**
 * EventMsg
 */

public class EventMsg {

    /**
     * eventParam
     */
    @Field("eventParam")
    @Result("eventParam")
    public String eventParam;

    /**
     * eventType
     */
    @Field("eventType")
    @Result("eventType")
    public int eventType;

    public String getEventParam() {
        return eventParam;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventParam(String eventParam) {
        this.eventParam = eventParam;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
