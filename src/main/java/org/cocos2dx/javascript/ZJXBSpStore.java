/*
 * Persists string settings in the private SharedPreferences file ZJXB_STORE, with fixed keys for
 * the language and XIEYI_SP states. setAnyState and getAnyState use the same file, so
 * setAnyState("LANG_SP", v) overwrites the language value.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ZJXBSpStore {
    private static final String PREFERENCES_NAME = "ZJXB_STORE";
    private static final String LANG_SP = "LANG_SP";
    private static final String XIEYI_SP = "XIEYI_SP";

    private final SharedPreferences preferences;

    public ZJXBSpStore(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("must provide valid context");
        }
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }


    /**
     * Null or empty values are ignored, so these setters can never clear a stored value; commit
     * writes to disk before returning.
     */
    public void setGameLangSp(String lang) {
        if (!TextUtils.isEmpty(lang)) {
            preferences.edit().putString(LANG_SP, lang).commit();
        }
    }


    public String getGameLangSp() {
        // Returns "0" until a language has been saved.
        return preferences.getString(LANG_SP, "0");
    }

    public void setXieyiState(String value) {
        if (!TextUtils.isEmpty(value)) {
            preferences.edit().putString(XIEYI_SP, value).commit();
        }
    }


    public String getXieyiState() {
        return preferences.getString(XIEYI_SP, "0");
    }




    public void setAnyState(String key,String value) {
        if (!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)) {
            preferences.edit().putString(key, value).commit();
        }
    }

    public String getAnyState(String key) {
        if (!TextUtils.isEmpty(key)) {
            // Missing keys read as "", unlike the "0" default of the fixed-key getters.
            return preferences.getString(key, "");
        }else {
            return "";
        }
    }
}
