/*
 * Stands in for a voice-chat engine: every override passes TAG and a fixed message to LogUtil.w
 * and ignores its arguments. Room actions such as joining, switching, muting and leaving return
 * nothing; the int methods for mic, spatial sound, positions and local audio clips return 0; init
 * and isEnableSpatialSound return false; getRoom returns a new Room. Nothing is stored, so there
 * is no required call order and values set through one method are never reported back by another.
 */
package gmme.client.engine.internal.fallback.impl;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameSoundPlug;
import com.huawei.game.gmme.internal.api.GameVoiceEngine;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.LocalAudioInfo;
import com.huawei.game.gmme.model.RemotePlayerPosition;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.SelfPosition;

import java.util.List;

public class NullVoiceEngine extends GameVoiceEngine {
    /**
     * Every message from this class carries this tag.
     */
    public static final String TAG = "Hwfr";

    @Override
    public boolean init(EngineCreateParams engineCreateParams, IGameMMEEventHandler handler) {
        LogUtil.w(TAG, "init");
        // Returns false; the params and handler are not kept.
        return false;
    }

    @Override
    public void destroy() {
        LogUtil.w(TAG, "destroy");
    }

    @Override
    public int enableMic(boolean enableMic) {
        LogUtil.w(TAG, "enableMic");
        // Returns 0 for both true and false, so the result says nothing about the mic state.
        return 0;
    }

    @Override
    public void joinTeamRoom(String roomId) {
        LogUtil.w(TAG, "joinTeamRoom");
    }

    @Override
    public void joinNationalRoom(String roomId, int role) {
        LogUtil.w(TAG, "joinNationalRoom");
    }

    @Override
    public void joinRangeRoom(String roomId) {
        LogUtil.w(TAG, "joinRangeRoom");
    }

    @Override
    public void switchRoom(String roomId) {
        LogUtil.w(TAG, "switchRoom");
    }

    @Override
    public void muteAllPlayers(String roomID, boolean mute) {
        LogUtil.w(TAG, "muteAllPlayers");
    }

    @Override
    public void forbidAllPlayers(String roomID, boolean forbid) {
        LogUtil.w(TAG, "forbidAllPlayers");
    }

    @Override
    public void mutePlayer(String roomID, String playerID, boolean mute) {
        LogUtil.w(TAG, "mutePlayer");
    }

    @Override
    public void forbidPlayer(String roomID, String playerID, boolean mute) {
        LogUtil.w(TAG, "forbidPlayer");
    }

    @Override
    public Room getRoom(String roomID) {
        LogUtil.w(TAG, "getRoom");
        // Creates a new Room on each call, so callers get a non-null object, and two calls with
        // the same roomID return distinct objects.
        return new Room();
    }

    @Override
    public void transferOwner(String roomId, String openId) {
        LogUtil.w(TAG, "transferOwner");
    }

    @Override
    public void leaveRoom(String roomId, String openId) {
        LogUtil.w(TAG, "leaveRoom");
    }

    @Override
    public void enableSpeakersDetection(String roomID, int enable) {
        LogUtil.w(TAG, "enableSpeakersDetection");
    }

    @Override
    public int initSpatialSound(GameSoundPlug gameSoundPlug) {
        LogUtil.w(TAG, "initSpatialSound");
        // The given plug is neither stored nor called, so anything prepared through it has no
        // effect here.
        return 0;
    }

    @Override
    public int enableSpatialSound(String roomId, boolean enable) {
        LogUtil.w(TAG, "enableSpatialSound");
        return 0;
    }

    @Override
    public boolean isEnableSpatialSound(String roomId) {
        LogUtil.w(TAG, "isEnableSpatialSound");
        // Returns false even right after enableSpatialSound(roomId, true), since that call stores
        // nothing.
        return false;
    }

    @Override
    public int updateRemotePosition(List<RemotePlayerPosition> list) {
        LogUtil.w(TAG, "updateRemotePosition");
        return 0;
    }

    @Override
    public int clearRemotePlayerPosition(String openId) {
        // The logged text is clearPlayerPosition, not the method name; here and in the next two
        // logging calls that differ from their method names, search the logs for the logged text.
        LogUtil.w(TAG, "clearPlayerPosition");
        return 0;
    }

    @Override
    public int clearAllRemotePositions() {
        LogUtil.w(TAG, "clearAllPositions");
        return 0;
    }

    @Override
    public int updateSelfPosition(SelfPosition position) {
        LogUtil.w(TAG, "updateSelfPosition");
        return 0;
    }

    @Override
    public int playLocalAudioClip(LocalAudioInfo audioInfo) {
        LogUtil.w(TAG, "playLocalAudioClipWithAudioInfo");
        return 0;
    }

    @Override
    public int stopLocalAudioClip(int soundId) {
        LogUtil.w(TAG, "stopLocalAudioClip");
        return 0;
    }

    @Override
    public int stopAllLocalAudioClips() {
        LogUtil.w(TAG, "stopAllLocalAudioClips");
        return 0;
    }

    @Override
    public int setLocalAudioClipsVolume(int volume) {
        LogUtil.w(TAG, "setLocalAudioClipsVolume");
        return 0;
    }

    @Override
    public int getLocalAudioClipsVolume() {
        LogUtil.w(TAG, "getLocalAudioClipsVolume");
        // Returns 0 regardless of earlier calls: setLocalAudioClipsVolume(80) followed by this
        // getter still yields 0.
        return 0;
    }

    @Override
    public int pauseAllLocalAudioClips() {
        LogUtil.w(TAG, "pauseAllLocalAudioClips");
        return 0;
    }

    @Override
    public int resumeAllLocalAudioClips() {
        LogUtil.w(TAG, "resumeAllLocalAudioClips");
        return 0;
    }

    @Override
    public int setVolumeOfLocalAudioClip(int soundId, int volume) {
        LogUtil.w(TAG, "setVolumeOfLocalAudioClip");
        return 0;
    }

    @Override
    public int getVolumeOfLocalAudioClip(int soundId) {
        LogUtil.w(TAG, "getVolumeOfLocalAudioClip");
        // Likewise, setVolumeOfLocalAudioClip(3, 50) followed by getVolumeOfLocalAudioClip(3)
        // gives 0.
        return 0;
    }

    @Override
    public int pauseLocalAudioClip(int soundId) {
        LogUtil.w(TAG, "pauseLocalAudioClip");
        return 0;
    }

    @Override
    public int resumeLocalAudioClip(int soundId) {
        LogUtil.w(TAG, "resumeLocalAudioClip");
        return 0;
    }

    @Override
    public int setAudioRecvRange(int range) {
        LogUtil.w(TAG, "setAudioRecvRange");
        // The range is ignored; any value, negative ones included, gives 0.
        return 0;
    }

}
