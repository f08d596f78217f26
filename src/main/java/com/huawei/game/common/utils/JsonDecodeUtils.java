/*
 * Both methods parse with Gson and swallow parse errors: getObject goes through the shared
 * @Result-driven GSON, and getMap goes through a plain tree parse.
 */
package com.huawei.game.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.huawei.game.common.annotation.Result;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON解码工具类：字段按@Result注解的名字读取，没有该注解的字段不读.
 */
public class JsonDecodeUtils {
    public static final String TAG = "JsonDecodeUtils";

    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(field -> field.getAnnotation(Result.class).value())
            .setExclusionStrategies(AnnotatedFields.without(Result.class))
            .create();

    /**
     * Fills a new clazz from json, superclass and nested fields included; lists take their
     * element type from the field. Returns null for null, empty or malformed json.
     */
    public static <T> T getObject(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtil.e(TAG, "getObject failed, class: " + clazz.getSimpleName() + ", " + e.getMessage());
            return null;
        }
    }

    /**
     * The members of a json object, each value as text (an object or array as its json); empty for
     * anything else.
     */
    public static Map<String, String> getMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (StringUtil.isEmpty(json)) {
            return map;
        }
        try {
            // Parsing comes before any put, so malformed json leaves the map empty rather than
            // partly filled.
            JsonElement element = JsonParser.parseString(json);
            // A top-level array or primitive is not an object, so it returns the empty map.
            if (!element.isJsonObject()) {
                return map;
            }
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                // For example, {"a":1,"b":{"c":true},"d":null} gives a="1", b="{"c":true}", and d
                // mapped to null.
                map.put(entry.getKey(), value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (JsonParseException e) {
            LogUtil.e(TAG, "getMap failed, " + e.getMessage());
        }
        return map;
    }
}
