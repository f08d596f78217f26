/*
 * Wraps a single HRTCEngine held in a static field and exposes its audio calls to the rest of the
 * SDK. create builds an HRTCEngineConfig from the cached engine-create and service parameters,
 * creates the engine and hands back one shared AudioEngine. Every other method forwards to the
 * current engine and returns -1 while no engine exists. createRoom turns an engine connection into
 * a lock-proxied RtcRoom and registers it by room id, so create must succeed before rooms or audio
 * calls do anything.
 */
package com.huawei.game.gmme.voice.engine.rtc;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.lock.DynamicLockProxy;
import com.huawei.game.gmme.voice.core.control.RtcConnectionEventHandler;
import com.huawei.rtc.HRTCConnection;
import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.internal.HRTCEngineImpl;
import com.huawei.rtc.models.HRTCAudioFrameParam;
import com.huawei.rtc.models.HRTCEngineConfig;
import com.huawei.rtc.utils.HRTCEnums;

/**
 * 音频引擎
 */
public class AudioEngine {
    /**
     * Static and volatile, so every caller sees the engine stored by the latest create; when
     * HRTCEngine.create returns null, null is stored here and every forwarding method returns -1
     * from then on.
     */
    private static volatile HRTCEngine engine;

    /**
     * One handler object is passed to every connection this instance creates, and createRoom hands
     * it the listener of each new room.
     */
    private RtcConnectionEventHandler rtcEventHandler = new RtcConnectionEventHandler();

    private AudioEngine() {
    }

    /**
     * Holder idiom: the single AudioEngine is built on first access to INSTANCE, which only
     * happens once create has produced an engine.
     */
    private static class InstanceHolder {
        private static AudioEngine INSTANCE = new AudioEngine();
    }

    /**
     * Returns null without touching the current engine when either cached parameter set is
     * missing, and null when engine creation fails; otherwise it replaces the engine field and
     * returns the same shared instance on every call.
     */
    public static AudioEngine create(IHRTCEngineEventHandler eventHandler) {
        if (EngineContextCache.getInstance().getEngineCreateParams() == null
                || EngineContextCache.getInstance().getServiceParams() == null) {
            return null;
        }
        HRTCEngineConfig config = new HRTCEngineConfig();
        config.setContext(EngineContextCache.getInstance().getEngineCreateParams().getContext());
        config.setAppId(EngineContextCache.getInstance().getServiceParams().getRtcAppId());
        config.setCountryCode(EngineContextCache.getInstance().getEngineCreateParams().getCountryCode());
        config.setLogEnable(EngineContextCache.getInstance().getEngineCreateParams().isLogEnable());
        // The log level is fixed to INFO; only log enablement, path and size come from the create
        // parameters.
        config.setLogLevel(HRTCEngineConfig.HRTCLogLevel.HRTC_LOG_LEVEL_INFO);
        config.setLogPath(EngineContextCache.getInstance().getEngineCreateParams().getLogPath());
        config.setLogSize(EngineContextCache.getInstance().getEngineCreateParams().getLogSize());

        // When the RTC app id equals either of these two fixed ids, testConfig("gamma") is called
        // on the engine implementation before HRTCEngine.create runs below.
        if ("YOUR_RTC_TEST_APP_ID".equals(EngineContextCache.getInstance().getServiceParams().getRtcAppId())
            || "YOUR_RTC_MIRROR_APP_ID".equals(EngineContextCache.getInstance().getServiceParams().getRtcAppId())) {
            HRTCEngineImpl.getInstance().testConfig("gamma");
        }
        engine = HRTCEngine.create(config, eventHandler);

        if (engine == null) {
            return null;
        }
        return AudioEngine.InstanceHolder.INSTANCE;
    }

    /**
     * A new SpatialAudioObserver is registered on each call; -1 means there is no engine or it has
     * no media engine, otherwise the media engine's own result is returned.
     */
    public int setAudioFrameObserver() {
        if (engine != null && engine.getMediaEngine() != null) {
            return engine.getMediaEngine().setAudioFrameObserver(new SpatialAudioObserver());
        }
        return -1;
    }

    /**
     * 设置是否开启本地音频采集与发布
     *
     * @param enabled 是否开启本地音频采集与发布的标志位
     */
    public int enableLocalAudio(boolean enabled) {
        if (engine != null) {
            return engine.enableLocalAudioStream(enabled);
        }
        return -1;
    }

    /**
     * 设置禁麦状态
     *
     * @param mute 设置禁麦标志位
     */
    public int muteLocalAudio(boolean mute) {
        if (engine != null) {
            return engine.muteLocalAudio(mute);
        }
        return -1;
    }

    public int getVolumeOfLocalAudioClip(int soundId) {
        if (engine != null) {
            return engine.getVolumeOfLocalAudioClip(soundId);
        }
        return -1;
    }

    public int pauseLocalAudioClip(int soundId) {
        if (engine != null) {
            return engine.pauseLocalAudioClip(soundId);
        }
        return -1;
    }

    public int resumeLocalAudioClip(int soundId) {
        if (engine != null) {
            return engine.resumeLocalAudioClip(soundId);
        }
        return -1;
    }

    public int stopLocalAudioClip(int soundId) {
        if (engine != null) {
            return engine.stopLocalAudioClip(soundId);
        }
        return -1;
    }

    public int pauseAllLocalAudioClips() {
        if (engine != null) {
            return engine.pauseAllLocalAudioClips();
        }
        return -1;
    }

    public int resumeAllLocalAudioClips() {
        if (engine != null) {
            return engine.resumeAllLocalAudioClips();
        }
        return -1;
    }

    public int stopAllLocalAudioClips() {
        if (engine != null) {
            return engine.stopAllLocalAudioClips();
        }
        return -1;
    }

    public int getLocalAudioClipsVolume() {
        if (engine != null) {
            return engine.getLocalAudioClipsVolume();
        }
        return -1;
    }

    public int enableUserVolumeNotify(int interval) {
        if (engine != null) {
            return engine.enableUserVolumeNotify(interval);
        }
        return -1;
    }

    public int playLocalAudioClip(int soundId, String filePath, int loopCount, double pitch,
                                  double pan, double gain, int publish) {
        if (engine != null) {
            return engine.playLocalAudioClip(soundId, filePath, loopCount, pitch, pan, gain, publish);
        }
        return -1;
    }

    /**
     * 设置本地音频播放音量大小
     *
     * @param volume 本地播放音频音量大小
     * @return int 错误码
     */
    public int setLocalAudioClipsVolume(double volume) {
        if (engine != null) {
            return engine.setLocalAudioClipsVolume(volume);
        }
        return -1;
    }

    public int setVolumeOfLocalAudioClip(int soundId, double volume) {
        if (engine != null) {
            return engine.setVolumeOfLocalAudioClip(soundId, volume);
        }
        return -1;
    }

    /**
     * Returns null when there is no engine or the engine yields no connection. The
     * DynamicLockProxy wrapper, not the raw RtcRoomImpl, is both returned and stored in the by-id
     * registry, so callers and the registry share one object.
     */
    public RtcRoom createRoom(String roomId, RtcRoomListener listener) {
        RtcRoom rtcRoom = null;
        if (engine != null) {
            // The listener is handed to the shared handler before createConnection, so it is in
            // place before the connection exists.
            rtcEventHandler.setCallback(listener);
            HRTCConnection connection = engine.createConnection(roomId, rtcEventHandler);
            if (connection != null) {
                RtcRoomImpl rtcRoomImpl = new RtcRoomImpl(connection);
                rtcRoom = DynamicLockProxy.getLockProxy(rtcRoomImpl);
                RtcRoomImpl.getRoomsById().put(roomId, rtcRoom);
            }
        }
        return rtcRoom;
    }

    public int enableAudioRenderStereo(boolean enabled) {
        if (engine != null) {
            return engine.enableAudioRenderStereo(enabled);
        }
        return -1;
    }

    /**
     * 设置音频配置
     *
     * @param qualityLevel 音频质量等级
     * @param sceneType HRTC音频场景
     * @return 错误码
     */
    public int setAudioConfig(HRTCEnums.HRTCAudioQualityLevel qualityLevel, HRTCEnums.HRTCAudioSceneType sceneType) {
        if (engine != null) {
            return engine.setAudioConfig(qualityLevel, sceneType);
        }
        return -1;
    }

    public int getAudioSampleParam(HRTCAudioFrameParam param) {
        if (engine != null) {
            return engine.getAudioSampleParam(param);
        }
        return -1;
    }
}
