/*
 * One event's fields, filled through setters and turned into JSON by HttpUtility.postESEvent with
 * a plain Gson. Each field's Java name, such as event_name or account_id, is therefore its key on
 * the wire, and a field left null, such as properties, is left out of the JSON.
 */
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

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEventName(String eventName) {
        this.event_name = eventName;
    }

    /** Stamps the event with the current time. */
    public void setTime() {
        // Wall-clock milliseconds since the epoch, so a change to the device clock shifts the
        // stamp.
        this.time = System.currentTimeMillis();
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /** Describes this device. */
    public void setDevice() {
        // For example, manufacturer "A", model "B" and release "13" give "A B Android 13".
        this.device = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** Takes the device's id that the SDK made at init. */
    public void setUuid() {
        // The id is read when this is called, not when the event is posted; if baseInfo.UUID is
        // still unset, this copies null.
        this.uuid = ControlCenter.baseInfo.UUID;
    }

    public String getAccountId() {
        return account_id;
    }

    public void setAccountId(String accountId) {
        this.account_id = accountId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setProperties(JsonObject properties) {
        this.properties = properties;
    }
}
