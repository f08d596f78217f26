/*
 * Stand-in for the native RTC engine's room join parameters.
 */
package com.huawei.rtc.models;

public class HRTCJoinParam {
    public enum HRTCRoleType {
        HRTC_ROLE_TYPE_JOINER,
        HRTC_ROLE_TYPE_PLAYER
    }

    private String userId;

    private String userName;

    private String roomId;

    private String optionalInfo;

    private int scenario;

    private boolean autoSubscribeAudio;

    private boolean autoSubscribeVideo;

    private HRTCRoleType role;

    private String authorization;

    private Long ctime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setOptionalInfo(String optionalInfo) {
        this.optionalInfo = optionalInfo;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public boolean isAutoSubscribeAudio() {
        return autoSubscribeAudio;
    }

    public void setAutoSubscribeAudio(boolean autoSubscribeAudio) {
        this.autoSubscribeAudio = autoSubscribeAudio;
    }

    public void setAutoSubscribeVideo(boolean autoSubscribeVideo) {
        this.autoSubscribeVideo = autoSubscribeVideo;
    }

    public HRTCRoleType getRole() {
        return role;
    }

    public void setRole(HRTCRoleType role) {
        this.role = role;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }
}
