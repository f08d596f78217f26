/*
 * Two callbacks with no payload, one for each outcome of the phone-binding check.
 */
package com.elteza.sdk.inner.platform;

/**
 * Hears whether the account has a phone bound.
 */
public interface MyxBindingListener {
    void onBindSuccess();

    void onBindFail();
}
