/*
 * One static context shared across the process, writable by any code and null until assigned.
 */
package com.elteza.sdk.inner.base;

import android.content.Context;

/**
 * The context whose resources the SDK uses.
 */
public class MYXRes {
    public static Context context;
}
