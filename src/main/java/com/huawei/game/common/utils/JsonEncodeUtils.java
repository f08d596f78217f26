/*
 * Serializes objects to JSON with one shared Gson that names keys from the Field annotation and
 * leaves HTML characters unescaped.
 */
package com.huawei.game.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.game.common.annotation.Field;

/**
 * JSON编码工具类：字段按@Field注解的名字写出（注解值为空时用字段名），没有该注解的字段不写；Map和List照常写出.
 */
public class JsonEncodeUtils {
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(field -> {
                // A value of "room_id" becomes the key room_id, and an empty value keeps the Java
                // field name.
                String name = field.getAnnotation(Field.class).value();
                return name.isEmpty() ? field.getName() : name;
            })
            .setExclusionStrategies(AnnotatedFields.without(Field.class))
            .disableHtmlEscaping()
            .create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
