package com.huawei.game.gmme.model;

/**
 * 音频片段状态访问
 */
public class LocalAudioClipStateInfo {
    /**
     * 变更原因
     */
    public String reason;
    /**
     * 音频片段soundId
     */
    public int soundId;
    /**
     * 音频片段播放状态 {@link HWAudioClipStateEnum}
     */
    public HWAudioClipStateEnum state;

    /**
     * 获取变更原因
     *
     * @return reason reason
     */
    public String getReason() {
        return reason;
    }

    /**
     * 获取音频片段soundId
     *
     * @return soundId soundId
     */
    public int getSoundId() {
        // soundId is 0 until set, so a zero id cannot be told apart from an unset one.
        return soundId;
    }

    /**
     * 获取音频片段播放状态 {@link HWAudioClipStateEnum}
     *
     * @return state state
     */
    public HWAudioClipStateEnum getState() {
        // state stays null until setState is called, so a switch on it needs a null check first.
        return state;
    }

    /**
     * 设置变更原因
     *
     * @param reason reason
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * 设置音频片段soundId
     *
     * @param soundId soundId
     */
    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    /**
     * 设置音频片段播放状态 {@link HWAudioClipStateEnum}
     *
     * @param state state
     */
    public void setState(HWAudioClipStateEnum state) {
        this.state = state;
    }
}
