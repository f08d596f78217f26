/*
 * Each instance opens the app-private "myx_sdk" preferences; setEsHeartRondom stores its string
 * under "es_heart_rondom" with apply, which writes in the background and reports no failure.
 */
package com.elteza.sdk.inner.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences on the device.
 */
public class MYXSpStore {
    private final SharedPreferences preferences;

    public MYXSpStore(Context context) {
        preferences = context.getSharedPreferences("myx_sdk", Context.MODE_PRIVATE);
    }

    public void setEsHeartRondom(String rondom) {
        preferences.edit().putString("es_heart_rondom", rondom).apply();
    }
}
