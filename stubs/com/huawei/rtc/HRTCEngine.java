/*
 * Stand-in for the native RTC engine's Java API, which is not part of this tree. An engine keeps
 * its connections and local clip volumes; the int calls answer 0; getAudioSampleParam gives 10 ms
 * frames of 48 kHz 16-bit stereo. Connection events come on one callback thread, a little after
 * the call that causes them has returned (see HRTCConnection).
 * The local audio is sent once enableLocalAudioStream(true) is called and while it is not muted;
 * a change is told to the other players in each room this engine is in. enableUserVolumeNotify
 * reports each room's volumes every interval. Local clips (nothing is decoded) change state on
 * play, pause, resume and stop, and each change is told to the engine's event handler.
 */
package com.huawei.rtc;

import com.huawei.rtc.models.HRTCAudioFrameParam;
import com.huawei.rtc.models.HRTCEngineConfig;
import com.huawei.rtc.utils.HRTCEnums;
import com.huawei.rtc.utils.HRTCEnums.HRTCAudioFileReason;
import com.huawei.rtc.utils.HRTCEnums.HRTCAudioFileState;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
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

    private final Map<Integer, HRTCAudioFileState> clips = new ConcurrentHashMap<>();

    private volatile boolean localAudioEnabled;

    private volatile boolean localAudioMuted;

    private volatile ScheduledFuture<?> volumeNotify;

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
            engine.enableUserVolumeNotify(0);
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

    /** Whether this device's local audio reaches the rooms it is in. */
    boolean isSendingAudio() {
        return localAudioEnabled && !localAudioMuted;
    }

    public int enableLocalAudioStream(boolean enabled) {
        boolean before = isSendingAudio();
        localAudioEnabled = enabled;
        tellAudioState(before);
        return 0;
    }

    public int muteLocalAudio(boolean mute) {
        boolean before = isSendingAudio();
        localAudioMuted = mute;
        tellAudioState(before);
        return 0;
    }

    private void tellAudioState(boolean before) {
        if (before != isSendingAudio()) {
            connections.forEach(connection -> connection.tellAudioState(isSendingAudio()));
        }
    }

    /** Reports every interval (ms) the volumes each connection hears; 0 or less stops it. */
    public int enableUserVolumeNotify(int interval) {
        if (volumeNotify != null) {
            volumeNotify.cancel(false);
            volumeNotify = null;
        }
        if (interval > 0) {
            volumeNotify = CALLBACKS.scheduleAtFixedRate(
                    () -> connections.forEach(HRTCConnection::reportVolumes), interval, interval, TimeUnit.MILLISECONDS);
        }
        return 0;
    }

    public int enableAudioRenderStereo(boolean enabled) {
        return 0;
    }

    public int setAudioConfig(HRTCEnums.HRTCAudioQualityLevel qualityLevel, HRTCEnums.HRTCAudioSceneType sceneType) {
        return 0;
    }

    /** A clip plays from a readable file; any other file fails. */
    public int playLocalAudioClip(int soundId, String filePath, int loopCount, double pitch, double pan,
                                  double gain, int publish) {
        if (!new File(filePath).canRead()) {
            tellClipState(soundId, HRTCAudioFileState.HRTC_AUDIO_FILE_FAILED, HRTCAudioFileReason.HRTC_AUDIO_FILE_REASON_CANNOT_READ);
            return 0;
        }
        clipVolumes.put(soundId, (int) gain);
        clips.put(soundId, HRTCAudioFileState.HRTC_AUDIO_FILE_PLAYING);
        tellClipState(soundId, HRTCAudioFileState.HRTC_AUDIO_FILE_PLAYING, HRTCAudioFileReason.HRTC_AUDIO_FILE_REASON_CALLED);
        return 0;
    }

    public int pauseLocalAudioClip(int soundId) {
        changeClip(soundId, HRTCAudioFileState.HRTC_AUDIO_FILE_PLAYING, HRTCAudioFileState.HRTC_AUDIO_FILE_PAUSED);
        return 0;
    }

    public int resumeLocalAudioClip(int soundId) {
        changeClip(soundId, HRTCAudioFileState.HRTC_AUDIO_FILE_PAUSED, HRTCAudioFileState.HRTC_AUDIO_FILE_PLAYING);
        return 0;
    }

    public int stopLocalAudioClip(int soundId) {
        clipVolumes.remove(soundId);
        if (clips.remove(soundId) != null) {
            tellClipState(soundId, HRTCAudioFileState.HRTC_AUDIO_FILE_STOPPED, HRTCAudioFileReason.HRTC_AUDIO_FILE_REASON_CALLED);
        }
        return 0;
    }

    public int pauseAllLocalAudioClips() {
        clips.keySet().forEach(this::pauseLocalAudioClip);
        return 0;
    }

    public int resumeAllLocalAudioClips() {
        clips.keySet().forEach(this::resumeLocalAudioClip);
        return 0;
    }

    public int stopAllLocalAudioClips() {
        clips.keySet().forEach(this::stopLocalAudioClip);
        clipVolumes.clear();
        return 0;
    }

    private void changeClip(int soundId, HRTCAudioFileState from, HRTCAudioFileState to) {
        if (clips.replace(soundId, from, to)) {
            tellClipState(soundId, to, HRTCAudioFileReason.HRTC_AUDIO_FILE_REASON_CALLED);
        }
    }

    /** Nothing is decoded, so the position told is 0. */
    private void tellClipState(int soundId, HRTCAudioFileState state, HRTCAudioFileReason reason) {
        later(() -> eventHandler.onAudioClipStateChangedNotify(state, reason, 0, soundId));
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
