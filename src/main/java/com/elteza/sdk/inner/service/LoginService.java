package com.elteza.sdk.inner.service;

/**
 * The SDK's sign-in service; sign-in itself goes through the channel (see ControlCenter.login).
 */
public class LoginService {
}
