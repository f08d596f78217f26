/*
 * A single callback, given a message text when an ad fails to play.
 */
package com.elteza.sdk.inner.platform;

/**
 * Hears how an ad went.
 */
public interface MyxADListener {
    void onAdFailedToPlay(String msg);
}
