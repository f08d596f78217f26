/*
 * A single static helper. Its id lives in the app-private "myx_device" preferences, so it stays
 * the same across launches until the app's data is cleared.
 */
package com.elteza.sdk.inner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Helpers shared by the SDK's parts.
 */
public class CommonFunctionUtils {

    /** The device's own id: made once, then kept in the app's preferences. */
    public static String creatUUIDNew(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("myx_device", Context.MODE_PRIVATE);
        String id = preferences.getString("uuid", null);
        if (id == null) {
            // A random UUID loses its four dashes, so its 36 characters become 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("uuid", id).apply();
        }
        return id;
    }
}
