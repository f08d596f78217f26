/*
 * Passes local sound-effect clip commands (play, pause, resume, stop, and setting or reading
 * volume) to the audio engine held by VoiceEngineContext, calling the engine method of the same
 * name. Methods that take arguments check them first and return PARAM_INVALID on bad input; every
 * public method then returns INNER_ERR when no audio engine is present. Command results go through
 * checkRtcResult, where 0 means success, and volume queries go through reportRtcResult, where a
 * value from 0 to 100 is itself the answer. Failures in either are logged, mapped to an Rtn code
 * by RtcErrorMapper and reported to HiAnalyticsService as RTC_ERROR events.
 */
package com.huawei.game.gmme.voice.core.control;

import com.huawei.game.common.ha.model.EventReportParam;
import com.huawei.game.common.ha.model.HAOmEventType;
import com.huawei.game.common.ha.service.HiAnalyticsService;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.LocalAudioInfo;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.engine.rtc.RtcErrorMapper;

import java.util.Arrays;

/**
 * 描述：本地音效 音量调节  RTC纯透传
 */
public class LocalAudioClipController {

    private static final String TAG = "Hwbr";

    /**
     * Returns the object held by InstanceHolder, which is created the first time this method runs.
     */
    public static LocalAudioClipController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public int playLocalAudioClip(LocalAudioInfo localAudioInfo) {
        if (isInvalidAudioInfo(localAudioInfo)) {
            return GmmeErrCode.PARAM_INVALID.getCode();
        }
        // Parameters are checked before the audio engine, so bad input returns PARAM_INVALID even
        // when no audio engine exists; the other methods keep the same order.
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        // Sound id, file path, loop count and volume come from the validated info; the remaining
        // positional arguments are always passed as 0.0, 0.0 and 0.
        int result = VoiceEngineContext.getInstance().getAudioEngine().playLocalAudioClip(localAudioInfo.getSoundId(),
            localAudioInfo.getFilePath(), localAudioInfo.getLoop(), 0.0, 0.0, localAudioInfo.getVolume(),
            0);
        return checkRtcResult(result, "playLocalAudioClip");
    }

    /**
     * Runs the checks in order and stops at the first failure, logging which field failed; null is
     * tested first so the later getters are never called on a null object.
     */
    private boolean isInvalidAudioInfo(LocalAudioInfo localAudioInfo) {
        if (localAudioInfo == null) {
            LogUtil.e(TAG, "playLocalAudioClip localAudioInfo is null");
            return true;
        }
        if (isInvalidSoundId(localAudioInfo.getSoundId())) {
            LogUtil.e(TAG, "playLocalAudioClip param is invalid by soundId");
            return true;
        }
        // The 255-character limit is inclusive: a path of 255 characters passes and one of 256 is
        // rejected.
        if (StringUtil.isEmpty(localAudioInfo.getFilePath())
            || localAudioInfo.getFilePath().length() > 255) {
            LogUtil.e(TAG, "playLocalAudioClip param is invalid by filePath");
            return true;
        }
        // A loop count of 0 is accepted; only negative counts are rejected.
        if (localAudioInfo.getLoop() < 0) {
            LogUtil.e(TAG, "playLocalAudioClip param is invalid by loop");
            return true;
        }
        if (isInvalidVolume(localAudioInfo.getVolume())) {
            LogUtil.e(TAG, "playLocalAudioClip param is invalid by volume");
            return true;
        }
        return false;
    }

    /**
     * Same flow as the other per-clip commands: soundId check, then engine presence, then the
     * engine call, whose status goes through checkRtcResult.
     */
    public int pauseLocalAudioClip(int soundId) {
        if (isInvalidSoundId(soundId)) {
            LogUtil.e(TAG, "pauseLocalAudioClip param is invalid by soundId");
            return GmmeErrCode.PARAM_INVALID.getCode();
        }
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        int result = VoiceEngineContext.getInstance().getAudioEngine().pauseLocalAudioClip(soundId);
        return checkRtcResult(result,"pauseLocalAudioClip");
    }

    public int resumeLocalAudioClip(int soundId) {
        if (isInvalidSoundId(soundId)) {
            LogUtil.e(TAG, "resumeLocalAudioClip param is invalid by soundId");
            return GmmeErrCode.PARAM_INVALID.getCode();
        }
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        int result = VoiceEngineContext.getInstance().getAudioEngine().resumeLocalAudioClip(soundId);
        return checkRtcResult(result, "resumeLocalAudioClip");
    }

    /**
     * This method takes no parameters, so the only possible early return is INNER_ERR when no
     * audio engine exists.
     */
    public int stopAllLocalAudioClips() {
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        int result = VoiceEngineContext.getInstance().getAudioEngine().stopAllLocalAudioClips();
        return checkRtcResult(result, "stopAllLocalAudioClips");
    }

    public int stopLocalAudioClip(int soundId) {
        if (isInvalidSoundId(soundId)) {
            LogUtil.e(TAG, "stopLocalAudioClip param is invalid by soundId");
            return GmmeErrCode.PARAM_INVALID.getCode();
        }
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        int result = VoiceEngineContext.getInstance().getAudioEngine().stopLocalAudioClip(soundId);
        return checkRtcResult(result, "stopLocalAudioClip");
    }

    /**
     * Volume must lie in 0 to 100 inclusive; the engine status is then turned into a return code
     * by checkRtcResult.
     */
    public int setLocalAudioClipsVolume(int volume) {
        if (isInvalidVolume(volume)) {
            LogUtil.e(TAG, "setLocalAudioClipsVolume param is invalid by volume");
            return GmmeErrCode.PARAM_INVALID.getCode();
        }
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        int code = VoiceEngineContext.getInstance().getAudioEngine().setLocalAudioClipsVolume(volume);
        return checkRtcResult(code,"setLocalAudioClipsVolume");
    }

    public int setVolumeOfLocalAudioClip(int soundId, int volume) {
        if (isInvalidSoundId(soundId)) {
            LogUtil.e(TAG, "setVolumeOfLocalAudioClip param is invalid by soundId");
            return GmmeErrCode.PARAM_INVALID.getCode();
        }
        // The soundId is checked before the volume, so a call where both are bad logs only the
        // soundId reason.
        if (isInvalidVolume(volume)) {
            LogUtil.e(TAG, "setVolumeOfLocalAudioClip param is invalid by volume");
            return GmmeErrCode.PARAM_INVALID.getCode();
        }
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        int result = VoiceEngineContext.getInstance().getAudioEngine().setVolumeOfLocalAudioClip(soundId, volume);
        return checkRtcResult(result,"setVolumeOfLocalAudioClip");
    }

    /**
     * Takes no arguments, so like stopAllLocalAudioClips it can only return INNER_ERR early.
     */
    public int pauseAllLocalAudioClips() {
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        int result = VoiceEngineContext.getInstance().getAudioEngine().pauseAllLocalAudioClips();
        return checkRtcResult(result, "pauseAllLocalAudioClips");
    }

    public int resumeAllLocalAudioClips() {
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        int result = VoiceEngineContext.getInstance().getAudioEngine().resumeAllLocalAudioClips();
        return checkRtcResult(result,"resumeAllLocalAudioClips");
    }

    public int getLocalAudioClipsVolume() {
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        // The engine returns the volume itself rather than a status, so reportRtcResult is used
        // here instead of checkRtcResult.
        int volume = VoiceEngineContext.getInstance().getAudioEngine().getLocalAudioClipsVolume();
        return reportRtcResult(volume, "getLocalAudioClipsVolume");
    }

    public int getVolumeOfLocalAudioClip(int soundId) {
        if (isInvalidSoundId(soundId)) {
            LogUtil.e(TAG, "getVolumeOfLocalAudioClip param is invalid by soundId");
            return GmmeErrCode.PARAM_INVALID.getCode();
        }
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }
        // A valid volume from the engine is returned unchanged; anything outside 0 to 100 becomes
        // a mapped error code.
        int volume = VoiceEngineContext.getInstance().getAudioEngine().getVolumeOfLocalAudioClip(soundId);
        return reportRtcResult(volume, "getVolumeOfLocalAudioClip");
    }

    /**
     * Treats only 0 as success and returns 0 for it; any other engine code is logged with the
     * method name, mapped by RtcErrorMapper and sent as an RTC_ERROR event carrying the raw code
     * and the mapped message. The caller gets the mapped Rtn code, not the raw one.
     */
    private int checkRtcResult(int result, String method) {
        if (result != 0) {
            LogUtil.e(TAG, method + " failed, rtcCode: " + result);
            Rtn errorCode = RtcErrorMapper.toRtn(result);
            HiAnalyticsService.getInstance().onEvent(
                Arrays.asList(new EventReportParam().buildOmRtcParam(Integer.valueOf(result),
                    method + " failed, by " + errorCode.getMsg(),
                    HAOmEventType.RTC_ERROR)));
            return errorCode.getCode();
        }
        return 0;
    }

    /**
     * 音量查询结果在 0~100 之间视为成功，直接返回；否则按 RTC 错误码上报
     */
    private int reportRtcResult(int result, String method) {
        // For example, a volume of 80 is returned as 80, while a result of -3 is logged, passed to
        // RtcErrorMapper and reported, and the mapped code is returned in its place.
        if (result < 0 || result > 100) {
            LogUtil.e(TAG, method + " failed, rtcCode: " + result);
            Rtn errorCode = RtcErrorMapper.toRtn(result);
            HiAnalyticsService.getInstance().onEvent(
                Arrays.asList(new EventReportParam().buildOmRtcParam(Integer.valueOf(result),
                    method + " failed, by " + errorCode.getMsg(),
                    HAOmEventType.RTC_ERROR)));
            return errorCode.getCode();
        }
        return result;
    }

    /**
     * A soundId of 0 is valid; only negative ids are rejected.
     */
    private boolean isInvalidSoundId(int soundId) {
        if (soundId < 0) {
            return true;
        }
        return false;
    }

    /**
     * Both ends are included: 0 and 100 are valid, while -1 and 101 are rejected.
     */
    private boolean isInvalidVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return true;
        }
        return false;
    }

    /**
     * The instance is built when this nested class is first initialized, which happens on the
     * first getInstance call; the JVM runs class initialization once, so concurrent first callers
     * receive the same object.
     */
    private static class InstanceHolder {
        private static final LocalAudioClipController INSTANCE = new LocalAudioClipController();
    }
}
