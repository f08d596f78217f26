/*
 * Stand-in for the native RTC engine's enumerations, with the constants this tree uses.
 */
package com.huawei.rtc.utils;

public class HRTCEnums {
    public enum HRTCAudioQualityLevel {
        HRTC_AUDIO_QUALITY_LEVEL_DEFAULT
    }

    public enum HRTCAudioSceneType {
        HRTC_AUDIO_SCENE_MUSIC
    }

    public enum HRTCAudioFrameType {
        HRTC_AUDIO_FRAME_TYPE_PCM16
    }

    public enum HRTCConnStateTypes {
    }

    public enum HRTCConnChangeReason {
    }

    public enum HRTCLeaveReason {
        HRTC_LEAVE_REASON_USER_LEAVE_ROOM
    }

    public enum HRTCRemoteAudioStreamState {
        HRTC_REMOTE_AUDIO_STATE_STARTED,
        HRTC_REMOTE_AUDIO_STATE_STOPPED
    }

    public enum HRTCRemoteAudioStreamStateReason {
        HRTC_REMOTE_AUDIO_REASON_REMOTE_STARTED,
        HRTC_REMOTE_AUDIO_REASON_REMOTE_STOPPED
    }

    public enum HRTCLocalAudioStreamState {
    }

    public enum HRTCLocalAudioStreamStateReason {
    }

    public enum HRTCAudioFileState {
        HRTC_AUDIO_FILE_PLAYING,
        HRTC_AUDIO_FILE_PLAY_COMPLETED,
        HRTC_AUDIO_FILE_PAUSED,
        HRTC_AUDIO_FILE_STOPPED,
        HRTC_AUDIO_FILE_FAILED
    }

    public enum HRTCAudioFileReason {
        HRTC_AUDIO_FILE_REASON_CALLED,
        HRTC_AUDIO_FILE_REASON_CANNOT_READ
    }
}
