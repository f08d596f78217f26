/*
 * Holds the shared audio engine, sound plug, event handler and audio frame size behind a lazily
 * created single instance. Callers set these once they are wired up and read them back through
 * getInstance.
 */
package com.huawei.game.gmme.voice.core.cache;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameSoundPlug;
import com.huawei.game.gmme.voice.engine.rtc.AudioEngine;

public class VoiceEngineContext {
    private volatile AudioEngine audioEngine = null;
    private GameSoundPlug soundPlug = null;
    private IGameMMEEventHandler eventHandler = null;
    /**
     * Starts at 1920. clear() leaves it unchanged, so a value set earlier outlives clear.
     */
    private int frameSize = 1920;

    public static VoiceEngineContext getInstance() {
        return EngineRegistry.INSTANCE;
    }

    /**
     * Resets only the three references and leaves frameSize as it is.
     */
    public void clear() {
        setAudioEngine(null);
        setSoundPlug(null);
        setEventHandler(null);
    }

    public int getFrameSize() {
        return this.frameSize;
    }

    public GameSoundPlug getSoundPlug() {
        return this.soundPlug;
    }

    public IGameMMEEventHandler getEventHandler() {
        return this.eventHandler;
    }

    public AudioEngine getAudioEngine() {
        return this.audioEngine;
    }

    public void setAudioEngine(AudioEngine engine) {
        this.audioEngine = engine;
    }

    public void setSoundPlug(GameSoundPlug s) {
        this.soundPlug = s;
    }

    public void setEventHandler(IGameMMEEventHandler e) {
        this.eventHandler = e;
    }

    public void setFrameSize(int size) {
        this.frameSize = size;
    }

    private static class EngineRegistry {
        private static final VoiceEngineContext INSTANCE = new VoiceEngineContext();
    }
}
