/*
 * Plain public fields with no checks or defaults, so every holder reads and writes them directly
 * and anything unset stays null; HttpEsRequestData.setUuid reads UUID through
 * ControlCenter.baseInfo each time an event is built.
 */
package com.elteza.sdk.inner.base;

/**
 * The SDK's state for the running game: its ids, the device's ids and the signed-in account.
 */
public class BaseInfo {
    public String SuperAppid;
    public String gAppId;
    public String gAppKey;
    public String gChannnel;
    public String packageName;

    public String OAID;
    public String IMEI;
    public String androidId;
    public String UUID;
    public String UserAgent;

    public String login;
    public String gSessionId;
    public String gUid;
    public String nickName;
    public boolean isBinding;
    public LoginResult loginResult;
    public String roleInfo;

    public PayParam payParam;
}
