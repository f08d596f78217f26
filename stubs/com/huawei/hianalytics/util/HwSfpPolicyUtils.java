package com.huawei.hianalytics.util;

import android.content.Context;

/**
 * Stand-in for the device vendor's file security labelling (S1/S2 levels on the vendor's file
 * system). Other devices have no such labels, so this does nothing.
 */
public class HwSfpPolicyUtils {
    public static void setSecurityLabel(Context context, String fileName, String label, int flag) {
    }
}
