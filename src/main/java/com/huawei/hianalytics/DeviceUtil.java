/*
 * Static device helpers: the app version, a permission check that also consults the app op tied to
 * the permission, network reachability, EMUI detection, system properties read by reflection, and
 * a debug switch read from JVM system properties. getSystemProperty tries
 * android.os.SystemProperties first and then a vendor extension class chosen by isHonorOs31; both
 * go through getPropertyFromClass and invokeStaticMethod. isEmuiDevice stores the property it
 * reads in the shared ConfigInfo. isNetworkConnected requires hasPermission to grant
 * ACCESS_NETWORK_STATE before it queries ConnectivityManager.
 */
package com.huawei.hianalytics;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.hianalytics.core.log.HiLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    /**
     * Written by updateDebugMode.
     */
    public static boolean debugMode;

    /**
     * Thrown by invokeStaticMethod for mismatched parameter arrays and caught by
     * getPropertyFromClass.
     */
    public static class ReflectiveCallException extends Exception {
        public ReflectiveCallException(String str) {
            super(str);
        }
    }

    public static boolean isHonorOs31() {
        return "HONOR".equals(Build.MANUFACTURER) && Build.VERSION.SDK_INT >= 31;
    }

    /**
     * Returns "" for a null context and when the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            HiLog.e(TAG, "getVersion(): The package name is not correct!");
        } catch (RuntimeException e2) {
            HiLog.e(TAG, "get app version RuntimeException e: " + e2.getMessage());
        }
        return versionName;
    }

    /**
     * Checks the pid and uid reported by Binder for the current call. result starts at -2, becomes
     * -1 when the permission is denied and 0 when granted; only 0 yields true.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        int pid = Binder.getCallingPid();
        int uid = Binder.getCallingUid();
        int result = -2;
        // A permission that is granted and tied to an app op (API 23+) also needs that op's mode
        // to be MODE_ALLOWED; one with no op passes on the permission check alone.
        if (context.checkPermission(permission, pid, uid) != PackageManager.PERMISSION_DENIED) {
            String op = null;
            if (Build.VERSION.SDK_INT >= 23) {
                op = AppOpsManager.permissionToOp(permission);
            }
            if (op != null) {
                String opPackageName = context.getPackageName();
                // Without a package name the first package of the uid is used; a uid with no
                // packages gives false.
                if (opPackageName == null) {
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages == null || packages.length <= 0) {
                        return false;
                    }
                    opPackageName = packages[0];
                }
                // The app op attached to the permission must be allowed as well
                int mode;
                if (Build.VERSION.SDK_INT >= 23) {
                    AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
                    if (appOps == null) {
                        // -2 is not MODE_ALLOWED, so a missing AppOpsManager makes the check fail.
                        mode = -2;
                    } else {
                        mode = appOps.noteProxyOpNoThrow(op, opPackageName);
                    }
                } else {
                    mode = AppOpsManager.MODE_ALLOWED;
                }
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    result = 0;
                }
            } else {
                result = 0;
            }
        } else {
            result = -1;
        }
        return result == 0;
    }

    public static boolean isNetworkConnected(Context context) {
        // Without the permission the network is reported as unreachable rather than queried.
        if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            HiLog.sw(TAG, "not have network state mobile_p permission!");
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            if (cm == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                // With no active network the capabilities are null and the method falls through to
                // false.
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (capabilities != null) {
                    // Any of the listed transports, or a validated network, counts as connected.
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || capabilities.hasTransport(7)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                }
            } else {
                NetworkInfo network = cm.getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    return false;
                }
                return true;
            }
        } catch (Throwable th) {
            HiLog.e(TAG, "cannot get network state, ensure permission android.permission.ACCESS_NETWORK_STATE in the manifest: " + th.getMessage());
            return false;
        }
        return false;
    }

    public static boolean isEmuiDevice() {
        ConfigInfo configInfo = ConfigManager.getInstance().getConfigInfo();
        if (TextUtils.isEmpty(configInfo.emuiVersion)) {
            // Only a non-empty value stays useful in ConfigInfo; when the property is empty the
            // lookup repeats on every call.
            configInfo.emuiVersion = getSystemProperty("ro.build.version.emui", "");
        }
        return !TextUtils.isEmpty(configInfo.emuiVersion);
    }

    /**
     * An empty key returns the default without any lookup. An empty result from
     * android.os.SystemProperties moves on to the vendor class, so a non-empty default that comes
     * back unchanged stops the fallback.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String ref = getPropertyFromClass("android.os.SystemProperties", key, defaultValue);
        if (TextUtils.isEmpty(ref)) {
            if (isHonorOs31()) {
                return getPropertyFromClass("com.hihonor.android.os.SystemPropertiesEx", key, defaultValue);
            }
            return getPropertyFromClass("com.huawei.android.os.SystemPropertiesEx", key, defaultValue);
        }
        return ref;
    }

    /**
     * Calls the class's static get(String, String) and returns defaultValue when the class is
     * missing, the call fails or it returns null.
     */
    public static String getPropertyFromClass(String clsName, String key, String defaultValue) {
        Object ref = null;
        Class<?>[] cls = {String.class, String.class};
        Object[] methodParamObjs = {key, defaultValue};
        try {
            Class<?> systemPropertiesClass = Class.forName(clsName);
            ref = invokeStaticMethod(systemPropertiesClass, "get", cls, methodParamObjs);
        } catch (ClassNotFoundException e) {
            HiLog.e(TAG, "invokeStaticFun() Not found class!");
        } catch (ReflectiveCallException e2) {
            HiLog.e(TAG, "invokeStaticFun(): Static function call Exception ");
        }
        if (ref != null) {
            return (String) ref;
        }
        return defaultValue;
    }

    /**
     * paramsType and params must both be null or have equal lengths, or ReflectiveCallException is
     * thrown. A missing public method or a failed invocation is logged and gives null.
     */
    public static Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] paramsType, Object[] params) throws ReflectiveCallException {
        Object invokeRet = null;
        if (paramsType == null) {
            if (params != null) {
                throw new ReflectiveCallException("paramsType is null, but params is not null");
            }
        } else if (params == null) {
            throw new ReflectiveCallException("paramsType or params should be same");
        } else {
            if (paramsType.length != params.length) {
                throw new ReflectiveCallException("paramsType len:" + paramsType.length + " should equal params.len:" + params.length);
            }
        }
        try {
            Method method = cls.getMethod(methodName, paramsType);
            try {
                invokeRet = method.invoke(null, params);
            } catch (IllegalAccessException e) {
                HiLog.e(TAG, "invokeStaticFun(): method invoke Exception!");
            } catch (IllegalArgumentException e2) {
                HiLog.e(TAG, "invokeStaticFun(): Illegal Argument!");
            } catch (InvocationTargetException e3) {
                HiLog.e(TAG, "invokeStaticFun(): Invocation Target Exception!");
            }
            return invokeRet;
        } catch (NoSuchMethodException e4) {
            HiLog.e(TAG, "invokeStaticFun(): cls.getMethod(),No Such Method !");
            return null;
        }
    }

    public static boolean updateDebugMode(Context context) {
        if (context == null) {
            return false;
        }
        // Compares the package name with a JVM system property, not an Android one; when the
        // property is unset the result is false for any non-null package name.
        debugMode = TextUtils.equals(context.getPackageName(), System.getProperty("debug.huawei.hianalytics.app"));
        return debugMode;
    }

    public static String getDebugUrl() {
        // Returns "" when the property is unset or empty.
        String debugUrl = System.getProperty("debug.huawei.hianalytics.app.url");
        if (!TextUtils.isEmpty(debugUrl)) {
            return debugUrl;
        }
        HiLog.si(TAG, "hianalytics debugMode url is empty.");
        return "";
    }
}
