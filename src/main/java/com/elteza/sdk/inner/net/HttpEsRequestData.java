package com.elteza.sdk.inner.net;

import android.os.Build;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.google.gson.JsonObject;

/**
 * One analytics event as it is posted: the app, its kind and name, when, the device, the user and
 * the event's own properties.
 */
public class HttpEsRequestData {
    private String appid;
    private String type;
    private String event_name;
    private long time;
    private String device;
    private String uuid;
    private String account_id;
    private String ip;
    private JsonObject properties;

    public String get_$Appid86() {
        return appid;
    }

    public void set_$Appid86(String appid) {
        this.appid = appid;
    }

    public void set_$Type142(String type) {
        this.type = type;
    }

    public void set_$Event_name28(String eventName) {
        this.event_name = eventName;
    }

    /** Stamps the event with the current time. */
    public void set_$Time224() {
        this.time = System.currentTimeMillis();
    }

    public String get_$device289() {
        return device;
    }

    public void set_$device289(String device) {
        this.device = device;
    }

    /** Describes this device. */
    public void set_$device289() {
        this.device = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** Takes the device's id that the SDK made at init. */
    public void set_$Uuid45() {
        this.uuid = ControlCenter.baseInfo.UUID;
    }

    public String get_$Account_id19() {
        return account_id;
    }

    public void set_$Account_id19(String accountId) {
        this.account_id = accountId;
    }

    public void set_$Ip91(String ip) {
        this.ip = ip;
    }

    public void setProperties(JsonObject properties) {
        this.properties = properties;
    }
}
