/*
 * Lists the five playback states an audio clip can report, carried in
 * LocalAudioClipStateInfo.state together with the clip's soundId and a change reason.
 */
package com.huawei.game.gmme.model;

/**
 * 音频片段状态枚举
 */
public enum HWAudioClipStateEnum {
    /**
     * 正在播放
     */
    HW_AUDIO_CLIP_PLAYING,

    /**
     * 播放完毕
     */
    HW_AUDIO_CLIP_PLAY_COMPLETED,
    /**
     * 暂停
     */
    HW_AUDIO_CLIP_PLAY_PAUSED,
    /**
     * 停止
     */
    HW_AUDIO_CLIP_PLAY_STOPPED,
    /**
     * 播放失败
     */
    HW_AUDIO_CLIP_PLAY_FAILED;

    HWAudioClipStateEnum() {
    }

}
