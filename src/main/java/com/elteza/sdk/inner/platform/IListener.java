/*
 * Callbacks the game implements. onIDVerification comes in two forms: one bare and one that also
 * carries an age and birthday.
 */
package com.elteza.sdk.inner.platform;

import com.elteza.sdk.inner.base.LoginResult;

/**
 * What the game hears from ControlCenter.
 */
public interface IListener {
    void onResult(int code, String msg);

    void onInit();

    void onLoginResult(LoginResult loginResult);

    void onLogout();

    void onPayResult(String orderId);

    void onEnterGameResult();

    void onIDVerification();

    void onIDVerification(int age, String birthday);
}
