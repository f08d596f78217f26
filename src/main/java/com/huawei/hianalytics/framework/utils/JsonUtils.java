/*
 * Wraps a shared Gson instance so that JSON conversion failures are logged and turned into a null
 * or empty result instead of an exception. createABReqDefaultJson builds a one-field request body
 * by hand.
 */
package com.huawei.hianalytics.framework.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.huawei.hianalytics.core.common.EnvUtils;
import com.huawei.hianalytics.core.log.HiLog;

/**
 * JSON helpers of the analytics SDK, over Gson.
 */
public class JsonUtils {
    private static final String TAG = "JsonUtils";

    /**
     * One Gson instance serves all calls; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * The body of a remote config request: the package that asks.
     */
    public static String createABReqDefaultJson() {
        JsonObject json = new JsonObject();
        // Without an app context, the package name is sent empty rather than failing.
        json.addProperty("packageName",
                EnvUtils.getAppContext() == null ? "" : EnvUtils.getAppContext().getPackageName());
        return json.toString();
    }

    /**
     * Reads json into a new clazz, or null when it can't. Gson takes the nested types (listed in
     * nestedClasses by the caller) from clazz's fields.
     */
    public static <T> T toObjectNoException(String json, Class<T> clazz, Class<?>... nestedClasses) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            HiLog.e(TAG, "toObject failed: " + e.getMessage());
            return null;
        }
    }

    public static String toJsonNoException(Object object) {
        try {
            return GSON.toJson(object);
        } catch (RuntimeException e) {
            HiLog.e(TAG, "toJson failed: " + e.getMessage());
            return "";
        }
    }
}
