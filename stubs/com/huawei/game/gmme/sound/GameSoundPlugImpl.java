// Stand-in for the media engine's 3D sound plug (a spatial sound renderer), which is not had here:
// it keeps its settings and the positions it is given and answers 0; process leaves the frame as it is.
package com.huawei.game.gmme.sound;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.internal.api.GameSoundPlug;
import com.huawei.game.gmme.model.EngineCreateParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The sound plug; loading the class registers INSTANCE with the media engine.
 */
public class GameSoundPlugImpl extends GameSoundPlug {
    private static final GameSoundPlugImpl INSTANCE = new GameSoundPlugImpl();

    static {
        GameMediaEngine.initSoundPlug(INSTANCE);
    }

    private int sampleRate;

    private boolean cursorMode;

    private int range;

    private int cursorAngle;

    private long selfId;

    private int[] selfPosition;

    private float[][] selfAxes;

    private final Map<Long, int[]> userPositions = new HashMap<>();

    private GameSoundPlugImpl() {
    }

    @Override
    public synchronized int init(int sampleRate, boolean enableCursorMode, int range, int cursorAngle) {
        this.sampleRate = sampleRate;
        this.cursorMode = enableCursorMode;
        this.range = range;
        this.cursorAngle = cursorAngle;
        return 0;
    }

    @Override
    public int process(long uid, byte[] voiceData) {
        return 0;
    }

    @Override
    public synchronized int setSelfId(long uid) {
        selfId = uid;
        return 0;
    }

    @Override
    public synchronized int setRange(int range) {
        this.range = range;
        return 0;
    }

    @Override
    public synchronized int updateSelfPosition(int[] selfPosition, float[] forward, float[] right, float[] up) {
        this.selfPosition = selfPosition.clone();
        selfAxes = new float[][] {forward.clone(), right.clone(), up.clone()};
        return 0;
    }

    /** The three arrays hold each user's x, y and z; a uid of 0 marks an unused slot. */
    @Override
    public synchronized int updateUsersPosition(long[] uids, int[] forward, int[] right, int[] up) {
        for (int i = 0; i < uids.length; i++) {
            if (uids[i] != 0) {
                userPositions.put(uids[i], new int[] {forward[i], right[i], up[i]});
            }
        }
        return 0;
    }

    @Override
    public synchronized void doDestroy() {
        selfId = 0;
        selfPosition = null;
        selfAxes = null;
        userPositions.clear();
    }

    @Override
    public int setLogConfig(EngineCreateParams engineCreateParams) {
        return 0;
    }

    /** The own id and position last given, or null. */
    public synchronized String self() {
        return selfPosition == null ? null : selfId + "@" + selfPosition[0] + "," + selfPosition[1] + ","
                + selfPosition[2];
    }

    /** The position last given for a user as "x,y,z", or null. */
    public synchronized String userPosition(long uid) {
        int[] position = userPositions.get(uid);
        return position == null ? null : position[0] + "," + position[1] + "," + position[2];
    }
}
