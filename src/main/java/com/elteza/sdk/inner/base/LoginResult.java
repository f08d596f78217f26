/*
 * A mutable holder, filled through its setters, for the account that IListener.onLoginResult
 * delivers and BaseInfo.loginResult can keep; nothing is validated, so any value never set reads
 * null.
 */
package com.elteza.sdk.inner.base;

/**
 * The signed-in account that the game gets in onLoginResult.
 */
public class LoginResult {
    private String uuid;
    private String nickname;
    private String username;
    private String sessionId;
    private String age;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAge() {
        return age;
    }

    /**
     * Age stays text as given; a caller needing a number must parse it and handle a null or
     * non-numeric value.
     */
    public void setAge(String age) {
        this.age = age;
    }
}
