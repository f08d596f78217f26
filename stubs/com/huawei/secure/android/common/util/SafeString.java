/*
 * Stand-in for the secure-component library's SafeString: substring that answers "" instead of
 * throwing for a null text or an index out of range.
 */
package com.huawei.secure.android.common.util;

public final class SafeString {
    private SafeString() {
    }

    public static String substring(String text, int start) {
        if (text == null || start < 0 || start > text.length()) {
            return "";
        }
        return text.substring(start);
    }
}
