package com.elteza.sdk.inner.utils;

/**
 * The SDK's switches.
 */
public class Constants {
    /** Whether the float menu signs in by itself; read from the manifest at init. */
    public static boolean FLOAT_AUTO_LOGIN = false;

    /** Whether the SDK sends its heartbeat event while the game is in front. */
    public static boolean isEsHeartOpen = true;
}
