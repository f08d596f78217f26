/*
 * Reads values from the app's manifest meta-data through one shared instance. Callers must call
 * initContext before any getter, or the getter throws NullPointerException with the "Please init
 * the mContext" message. Each getter fetches the package's ApplicationInfo with GET_META_DATA and
 * returns the key's value. It falls back to null, 0 or false when the key is null, the bundle is
 * absent or the package lookup fails.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Objects;

public class ZJXBMetaUtils {
    /**
     * Set only by initContext; every getter checks it before doing anything else.
     */
    private Context mContext;
    private static ZJXBMetaUtils metaUtil = null;

    private ZJXBMetaUtils() {
    }

    /**
     * Creates the instance on the first call; the second null check inside the lock keeps two
     * racing threads from each creating one.
     */
    public static ZJXBMetaUtils getInstance() {
        if (metaUtil == null) {
            synchronized (ZJXBMetaUtils.class) {
                if (metaUtil == null) {
                    metaUtil = new ZJXBMetaUtils();
                }
            }
        }
        return metaUtil;
    }

    public void initContext(Context context) {
        this.mContext = context;
    }

    public String getMetaString(String key) {
        Objects.requireNonNull(mContext, "Please init the mContext");
        if (key == null) return null;
        String value = null;
        try {
            ApplicationInfo aInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (aInfo != null) {
                bundle = aInfo.metaData;
            }
            if (bundle != null) {
                // Manifest values written as numbers are stored as integers, so getString returns
                // null for them rather than their text.
                value = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


    public int getMetaInt(String key) {
        Objects.requireNonNull(mContext, "Please init the mContext");
        if (key == null) return 0;
        int value = 0;
        try {
            ApplicationInfo aInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (aInfo != null) {
                bundle = aInfo.metaData;
            }
            if (bundle != null) {
                // Returns 0 both for a missing key and for a key holding another type, so a result
                // of 0 cannot tell absence from a stored zero.
                value = bundle.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


    public boolean getMetaBoolean(String key) {
        Objects.requireNonNull(mContext, "Please init the mContext");
        if (key == null) return false;
        boolean value = false;
        try {
            ApplicationInfo aInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (aInfo != null) {
                bundle = aInfo.metaData;
            }
            if (bundle != null) {
                value = bundle.getBoolean(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


}
