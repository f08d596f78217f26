/*
 * Turns a possibly null engine reference into a usable one: each orDefault overload returns its
 * argument when non-null, otherwise the matching shared instance set in the static block. The four
 * fields are public and not final, so callers get whatever they hold at call time.
 */
package gmme.client.engine.internal.fallback.provider;

import gmme.client.engine.internal.fallback.impl.NullAudioEngine;
import gmme.client.engine.internal.fallback.impl.NullRtmEngine;
import gmme.client.engine.internal.fallback.impl.NullSoundPlug;
import gmme.client.engine.internal.fallback.impl.NullVoiceEngine;

import com.huawei.game.gmme.internal.api.GameAudioEngine;
import com.huawei.game.gmme.internal.api.GameRtmEngine;
import com.huawei.game.gmme.internal.api.GameSoundPlug;
import com.huawei.game.gmme.internal.api.GameVoiceEngine;

/**
 * Supplies no-op engine instances in place of missing (null) ones.
 */
public class EngineDefaults {
    public static GameVoiceEngine voiceEngine;
    public static GameAudioEngine audioEngine;
    public static GameSoundPlug soundPlug;
    public static GameRtmEngine rtmEngine;

    static {
        // Built once when the class is initialised, so every null argument maps to the same object
        // per type until a field is reassigned.
        voiceEngine = new NullVoiceEngine();
        audioEngine = new NullAudioEngine();
        soundPlug = new NullSoundPlug();
        rtmEngine = new NullRtmEngine();
    }

    /**
     * The overloads differ only by parameter type, so a bare orDefault(null) is ambiguous and will
     * not compile; orDefault((GameVoiceEngine) null) returns voiceEngine.
     */
    public static GameVoiceEngine orDefault(GameVoiceEngine engine) {
        if (engine == null) {
            return voiceEngine;
        }
        return engine;
    }

    public static GameAudioEngine orDefault(GameAudioEngine engine) {
        if (engine == null) {
            return audioEngine;
        }
        return engine;
    }

    public static GameSoundPlug orDefault(GameSoundPlug plug) {
        if (plug == null) {
            return soundPlug;
        }
        return plug;
    }

    public static GameRtmEngine orDefault(GameRtmEngine engine) {
        if (engine == null) {
            return rtmEngine;
        }
        return engine;
    }
}
