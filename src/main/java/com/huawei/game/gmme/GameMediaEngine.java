/*
 * Defines the public face of the game media engine. create and destroy hand off to the single
 * GameMediaEngineImpl instance, while four public static fields hold sub-engines that the init
 * methods assign and any code can read. The abstract methods cover room control, recorded audio
 * messages, local audio clips, spatial sound and RTM channel messaging. Many void methods have a
 * same-named callback on IGameMMEEventHandler, the handler given to create, such as onJoinTeamRoom
 * for joinTeamRoom.
 */
package com.huawei.game.gmme;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.impl.GameMediaEngineImpl;
import com.huawei.game.gmme.internal.api.GameAudioEngine;
import com.huawei.game.gmme.internal.api.GameRtmEngine;
import com.huawei.game.gmme.internal.api.GameSoundPlug;
import com.huawei.game.gmme.internal.api.GameVoiceEngine;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.LocalAudioInfo;
import com.huawei.game.gmme.model.RemotePlayerPosition;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.SelfPosition;
import com.huawei.game.gmme.model.VoiceParam;
import com.huawei.game.gmme.model.rtm.DeleteRtmChannelPlayerPropertiesReq;
import com.huawei.game.gmme.model.rtm.DeleteRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelHistoryMessagesReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelInfoReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPlayerPropertiesReq;
import com.huawei.game.gmme.model.rtm.GetRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.GetRtmSubscribedChannelInfoResult;
import com.huawei.game.gmme.model.rtm.PublishRtmChannelMessageReq;
import com.huawei.game.gmme.model.rtm.PublishRtmPeerMessageReq;
import com.huawei.game.gmme.model.rtm.SetRtmChannelPlayerPropertiesReq;
import com.huawei.game.gmme.model.rtm.SetRtmChannelPropertiesReq;
import com.huawei.game.gmme.model.rtm.SubscribeRtmChannelReq;
import com.huawei.game.gmme.model.rtm.UnSubscribeRtmChannelReq;

import java.util.List;

/**
 * 说明：GMME音视频抽象父类
 */
public abstract class GameMediaEngine {

    /**
     * Shared audio sub-engine, assigned by initAudioEngine; being public and static, it is null
     * until assigned and may be overwritten from anywhere.
     */
    public static GameAudioEngine audioEngine;

    /**
     * Shared RTM sub-engine, assigned by initRtmEngine, with the same lifetime rules as
     * audioEngine.
     */
    public static GameRtmEngine rtmEngine;

    /**
     * Shared voice sub-engine; its setter is initVoiceRoom, not a method named after the field.
     */
    public static GameVoiceEngine voiceEngine;

    /**
     * Shared sound plug-in, assigned by initSoundPlug.
     */
    public static GameSoundPlug gameSoundPlug;

    /**
     * Both arguments go unchanged to createEngine on the singleton implementation, and its result
     * is returned as is.
     */
    public static GameMediaEngine create(EngineCreateParams params, IGameMMEEventHandler handler) {

        return GameMediaEngineImpl.getInstance().createEngine(params, handler);
    }

    /**
     * Takes no engine argument because teardown goes through the same singleton that create used.
     */
    public static void destroy() {

        GameMediaEngineImpl.getInstance().destroyEngine();
    }

    /**
     * Replaces any earlier audio engine; passing null leaves the slot empty.
     */
    public static void initAudioEngine(GameAudioEngine engine) {

        audioEngine = engine;
    }

    public static void initRtmEngine(GameRtmEngine engine) {

        rtmEngine = engine;
    }

    /**
     * Writes voiceEngine, so later reads of that field see this engine.
     */
    public static void initVoiceRoom(GameVoiceEngine engine) {

        voiceEngine = engine;
    }

    public static void initSoundPlug(GameSoundPlug engine) {

        gameSoundPlug = engine;
    }

    /**
     * 房间相关接口（单人）
     * ------------------------------------------------------------
     */

    // ① 基础房间。

    public abstract void muteAllPlayers(String roomId, boolean isMute);

    public abstract void mutePlayer(String roomId, String playerId, boolean isMute);

    public abstract void forbidAllPlayers(String roomId, boolean isForbid);

    public abstract void forbidPlayer(String roomId, String playerId, boolean isForbid);

    public abstract void transferOwner(String roomId, String playerId);

    /**
     * The delay is in milliseconds; the handler declares onSpeakersDetectionEx for periodic
     * speaker-volume reports and a deprecated onSpeakersDetection that gives only player ids.
     */
    public abstract void enableSpeakersDetection(String roomId, int delayMillisecond);

    // ② 范围房间。

    public abstract void joinRangeRoom(String roomId);

    public abstract void switchRoom(String roomId);

    /**
     * Unlike the join methods, the position calls return an int directly, and the handler has no
     * callback for them.
     */
    public abstract int updateSelfPosition(SelfPosition selfPosition);

    public abstract int updateRemotePosition(List<RemotePlayerPosition> remotePositions);

    public abstract int clearRemotePlayerPosition(String openId);

    public abstract int clearAllRemotePositions();

    // ③ 国家房间。

    public abstract void joinNationalRoom(String roomId, int role);

    // ④ 组队房间。

    public abstract void joinTeamRoom(String roomId);

    // 房间基本接口。

    public abstract void leaveRoom(String roomId, String openId);

    /**
     * Returns the room at once instead of through a handler callback.
     */
    public abstract Room getRoom(String roomId);

    /**
     * 语音信息相关接口（单人）
     * ------------------------------------------------------------
     */

    public abstract int enableMic(boolean enable);

    public abstract void startRecordAudioToText(VoiceParam voiceParam);

    public abstract void stopRecordAudioToText();

    /**
     * The duration is passed as a String, not a number.
     */
    public abstract void startRecordAudioMsg(String duration);

    public abstract void stopRecordAudioMsg();

    public abstract void playAudioMsg(String fileId);

    public abstract void stopPlayAudioMsg();

    public abstract void uploadAudioMsgFile(String filePath, int expire);

    public abstract void downloadAudioMsgFile(String filePath, String fileId, int expire);

    public abstract AudioMsgFileInfo getAudioMsgFileInfo(String filePath);

    public abstract int setAudioRecvRange(int meter);

    public abstract int initSpatialSound();

    /**
     * Spatial sound is switched on or off per room, while initSpatialSound takes no room.
     */
    public abstract int enableSpatialSound(String roomId, boolean enable);

    public abstract boolean isEnableSpatialSound(String roomId);

    public abstract int playLocalAudioClip(LocalAudioInfo param);

    public abstract int stopLocalAudioClip(int audioID);

    public abstract int getLocalAudioClipsVolume();

    public abstract int setLocalAudioClipsVolume(int newVolume);

    public abstract int getVolumeOfLocalAudioClip(int audioID);

    /**
     * Acts on one clip by its audioID, while setLocalAudioClipsVolume acts on all clips.
     */
    public abstract int setVolumeOfLocalAudioClip(int audioID, int newVolume);

    public abstract int pauseLocalAudioClip(int audioID);

    public abstract int pauseAllLocalAudioClips();

    public abstract int resumeLocalAudioClip(int audioID);

    public abstract int resumeAllLocalAudioClips();

    public abstract int stopAllLocalAudioClips();

    // RTM相关接口。

    public abstract void subscribeRtmChannel(SubscribeRtmChannelReq req);

    public abstract void unSubscribeRtmChannel(UnSubscribeRtmChannelReq req);

    public abstract void getRtmChannelHistoryMessages(GetRtmChannelHistoryMessagesReq req);

    /**
     * Returns a String at once, and the handler also declares onPublishRtmChannelMessage with a
     * PublishRtmChannelMessageResult.
     */
    public abstract String publishRtmChannelMessage(PublishRtmChannelMessageReq req);

    public abstract void getRtmChannelInfo(GetRtmChannelInfoReq req);

    /**
     * The only RTM query here that takes no request and has no matching handler callback; its
     * result comes back directly.
     */
    public abstract GetRtmSubscribedChannelInfoResult getRtmSubscribedChannelInfo();

    public abstract String publishRtmPeerMessage(PublishRtmPeerMessageReq req);

    public abstract void getRtmChannelPlayerProperties(GetRtmChannelPlayerPropertiesReq req);

    public abstract void getRtmChannelProperties(GetRtmChannelPropertiesReq req);

    public abstract void setRtmChannelProperties(SetRtmChannelPropertiesReq req);

    public abstract void deleteRtmChannelProperties(DeleteRtmChannelPropertiesReq req);

    public abstract void setRtmChannelPlayerProperties(SetRtmChannelPlayerPropertiesReq req);

    /**
     * Player-property deletion is matched by onDeleteRtmChannelPlayerProperties on the handler.
     */
    public abstract void deleteRtmChannelPlayerProperties(DeleteRtmChannelPlayerPropertiesReq req);
}
