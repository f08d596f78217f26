/*
 * Stand-in for the native RTC engine's Java API, which is not part of this tree. An engine keeps
 * its connections and local clip volumes; the int calls answer 0; getAudioSampleParam gives 10 ms
 * frames of 48 kHz 16-bit stereo. Connection events come on one callback thread, a little after
 * the call that causes them has returned (see HRTCConnection).
 */
package com.huawei.rtc;

import com.huawei.rtc.models.HRTCAudioFrameParam;
import com.huawei.rtc.models.HRTCEngineConfig;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HRTCEngine {
    private static final List<HRTCEngine> ENGINES = new CopyOnWriteArrayList<>();

    private static final ScheduledExecutorService CALLBACKS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "HRTC-callbacks");
        thread.setDaemon(true);
        return thread;
    });

    private final List<HRTCConnection> connections = new CopyOnWriteArrayList<>();

    private final Map<Integer, Integer> clipVolumes = new ConcurrentHashMap<>();

    private volatile int clipsVolume = 100;

    final IHRTCEngineEventHandler eventHandler;

    private HRTCEngine(IHRTCEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** Each call makes a new engine: another player's device in the same run makes its own. */
    public static HRTCEngine create(HRTCEngineConfig config, IHRTCEngineEventHandler eventHandler) {
        HRTCEngine engine = new HRTCEngine(eventHandler);
        ENGINES.add(engine);
        return engine;
    }

    /** Releases every engine's connections; the players left in their rooms are told. */
    public static void destroy() {
        for (HRTCEngine engine : ENGINES) {
            for (HRTCConnection connection : engine.connections) {
                connection.release();
            }
        }
        ENGINES.clear();
    }

    /** Runs an event after the calling method has returned, as the native engine's thread does. */
    static void later(Runnable event) {
        CALLBACKS.schedule(event, 100, TimeUnit.MILLISECONDS);
    }

    void removeConnection(HRTCConnection connection) {
        connections.remove(connection);
    }

    public HRTCConnection createConnection(String roomId, IHRTCConnectionEventHandler handler) {
        HRTCConnection connection = new HRTCConnection(this, roomId, handler);
        connections.add(connection);
        return connection;
    }

    /** The engine serves as its own media engine. */
    public HRTCEngine getMediaEngine() {
        return this;
    }

    public int setAudioFrameObserver(IHRTCAudioFrameObserver observer) {
        return 0;
    }

    public int getAudioSampleParam(HRTCAudioFrameParam param) {
        param.setSampleRate(48000);
        param.setChannels(2);
        param.setBytesPerSample(48000 / 100 * 2 * 2);
        return 0;
    }

    public int enableLocalAudioStream(boolean enabled) {
        return 0;
    }

    public int muteLocalAudio(boolean mute) {
        return 0;
    }

    public int enableUserVolumeNotify(int interval) {
        return 0;
    }

    public int enableAudioRenderStereo(boolean enabled) {
        return 0;
    }

    public int setAudioConfig(HRTCEnums.HRTCAudioQualityLevel qualityLevel, HRTCEnums.HRTCAudioSceneType sceneType) {
        return 0;
    }

    public int playLocalAudioClip(int soundId, String filePath, int loopCount, double pitch, double pan,
                                  double gain, int publish) {
        clipVolumes.put(soundId, (int) gain);
        return 0;
    }

    public int pauseLocalAudioClip(int soundId) {
        return 0;
    }

    public int resumeLocalAudioClip(int soundId) {
        return 0;
    }

    public int stopLocalAudioClip(int soundId) {
        clipVolumes.remove(soundId);
        return 0;
    }

    public int pauseAllLocalAudioClips() {
        return 0;
    }

    public int resumeAllLocalAudioClips() {
        return 0;
    }

    public int stopAllLocalAudioClips() {
        clipVolumes.clear();
        return 0;
    }

    public int setLocalAudioClipsVolume(double volume) {
        clipsVolume = (int) volume;
        return 0;
    }

    public int getLocalAudioClipsVolume() {
        return clipsVolume;
    }

    public int setVolumeOfLocalAudioClip(int soundId, double volume) {
        clipVolumes.put(soundId, (int) volume);
        return 0;
    }

    /** A clip not playing has the volume of all clips. */
    public int getVolumeOfLocalAudioClip(int soundId) {
        return clipVolumes.getOrDefault(soundId, clipsVolume);
    }
}
