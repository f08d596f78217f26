/*
 * Receives callbacks from the RTC engine as a single shared handler and forwards a subset to the
 * game's IGameMMEEventHandler, looked up in VoiceEngineContext on each event. Remote user online
 * and offline, speaker detection and audio clip state changes are forwarded. Connection,
 * stream-state and error callbacks are only logged, and the stats callbacks only call the
 * superclass. Forwarded room ids are translated from the engine's room key back to the caller's
 * room id through RoomSession, and user ids in the online and offline events go through
 * EngineContextCache. Because the handler is read per event, one registered later takes effect
 * immediately, and events arriving while none is set are dropped.
 */
package com.huawei.game.gmme.voice.core.room;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.HWAudioClipStateEnum;
import com.huawei.game.gmme.model.LocalAudioClipStateInfo;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HRTC 引擎事件回调处理器
 *
 */
public class RtcEngineEventHandler extends IHRTCEngineEventHandler {
    /**
     * Log tag used by every log call in this handler.
     */
    private static final String TAG = "Hwin";

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created once, on the first getInstance call, with JVM
         * class initialisation guarding concurrent first access.
         */
        private static final RtcEngineEventHandler INSTANCE = new RtcEngineEventHandler();
    }

    /**
     * 获取单例
     *
     * @return 事件分发器单例
     */
    public static RtcEngineEventHandler getInstance() {
        return RtcEngineEventHandler.InstanceHolder.INSTANCE;
    }

    /**
     * Maps engine audio clip states to the SDK's clip states. It is filled once in the static
     * block below and never written afterwards. A state missing from it is not forwarded to the
     * game.
     */
    private static final Map<HRTCEnums.HRTCAudioFileState, HWAudioClipStateEnum> stateMap = new HashMap<>();

    static {
        stateMap.put(HRTCEnums.HRTCAudioFileState.HRTC_AUDIO_FILE_PLAYING, HWAudioClipStateEnum.HW_AUDIO_CLIP_PLAYING);
        stateMap.put(HRTCEnums.HRTCAudioFileState.HRTC_AUDIO_FILE_PLAY_COMPLETED,
            HWAudioClipStateEnum.HW_AUDIO_CLIP_PLAY_COMPLETED);
        stateMap.put(HRTCEnums.HRTCAudioFileState.HRTC_AUDIO_FILE_PAUSED, HWAudioClipStateEnum.HW_AUDIO_CLIP_PLAY_PAUSED);
        stateMap.put(HRTCEnums.HRTCAudioFileState.HRTC_AUDIO_FILE_STOPPED, HWAudioClipStateEnum.HW_AUDIO_CLIP_PLAY_STOPPED);
        stateMap.put(HRTCEnums.HRTCAudioFileState.HRTC_AUDIO_FILE_FAILED, HWAudioClipStateEnum.HW_AUDIO_CLIP_PLAY_FAILED);
    }

    /**
     * 连接状态改变
     *
     * @param connStateTypes 连接状态
     * @param connChangeReason 连接状态改变原因
     * @param description 描述信息
     */
    @Override
    public void onConnectionChangedNotify(HRTCEnums.HRTCConnStateTypes connStateTypes,
        HRTCEnums.HRTCConnChangeReason connChangeReason, String description) {
        // String.valueOf prints "null" for a null enum instead of throwing, so logging cannot fail
        // on a missing value.
        String connStateString = String.valueOf(connStateTypes);
        String connChangeString = String.valueOf(connChangeReason);
        LogUtil.d(TAG, "Handler onConnectionChangedNotify connStateTypes : " + connStateString
            + "connChangeReason : " + connChangeString + "description : " + description);
    }

    /**
     * 基于指定房间id， 远端用户下线
     *
     * @param roomId 指定房间id
     * @param userId 远端用户id
     * @param reason 远端用户离开的原因
     */
    @Override
    public void onRemoteUserOffline(String roomId, String userId, int reason) {
        LogUtil.d(TAG, "Handler onRemoteUserOnline roomId : " + roomId + "userId:" + userId + "reason : " + reason);
        IGameMMEEventHandler eventHandler = VoiceEngineContext.getInstance().getEventHandler();
        if (eventHandler != null) {
            // The engine reports the internal room key, which is turned back into the room id the
            // game used. The user id is likewise mapped to an open id.
            String userRoomId = RoomSession.getInstance().getIdByKey(roomId);
            eventHandler.onPlayerOffline(userRoomId, EngineContextCache.getInstance().getOpenId(userId));
        }
    }

    /**
     * 基于指定房间id， 远端用户上线
     *
     * @param roomId 指定房间id
     * @param userId 远端用户id
     * @param userName 远端用户名
     */
    @Override
    public void onRemoteUserOnline(String roomId, String userId, String userName) {
        LogUtil.d(TAG, "Handler onRemoteUserOnline roomId : " + roomId + "userId:" + userId + "userName : " + userName);
        IGameMMEEventHandler eventHandler = VoiceEngineContext.getInstance().getEventHandler();
        if (eventHandler != null) {
            // Same translation as the offline path: the room key becomes the caller's room id and
            // the user id becomes an open id before onPlayerOnline.
            String userRoomId = RoomSession.getInstance().getIdByKey(roomId);
            eventHandler.onPlayerOnline(userRoomId, EngineContextCache.getInstance().getOpenId(userId));
        }
    }

    /**
     * 远端音频流状态改变
     *
     * @param roomId 指定房间id
     * @param userId 远端用户id
     * @param state 远端音频流状态
     * @param reason 远端音频流状态改变原因
     */
    @Override
    public void onRemoteAudioStateChangedNotify(String roomId, String userId,
        HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
        String stateString = String.valueOf(state);
        String reasonString = String.valueOf(reason);
        LogUtil.d(TAG, "Handler onRemoteAudioStateChangedNotify roomId : " + roomId + "userId:" + userId
            + "state : " + stateString + "reason : " + reasonString);
    }

    /**
     * 本地音频流状态改变
     *
     * @param state 本地音频流状态
     * @param reason 本地音频流状态改变原因
     */
    @Override
    public void onLocalAudioStateChangedNotify(HRTCEnums.HRTCLocalAudioStreamState state,
        HRTCEnums.HRTCLocalAudioStreamStateReason reason) {
        String stateString = String.valueOf(state);
        String reasonString = String.valueOf(reason);
        LogUtil.d(TAG, "Handler onLocalAudioStateChangedNotify state : " + stateString + "reason : " + reasonString);
    }

    /**
     * 定时器远端音频质量统计数据
     *
     * @param localStats 本地音频质量数据信息
     * @param remoteStats 定时器远端音频质量统计数据列表
     */
    @Override
    public void onAudioStatsNotify(List<HRTCLocalAudioStats> localStats, List<HRTCRemoteAudioStats> remoteStats) {
        // Only delegates to the superclass; nothing reaches the game's handler.
        super.onAudioStatsNotify(localStats, remoteStats);
    }

    /**
     * 定时器本端和远端网络质量统计数据
     *
     * @param localQualityList 本地网络质量数据信息
     * @param remoteQualityList 远端音频质量统计数据列表
     */
    @Override
    public void onNetworkQualityNotify(List<HRTCQualityInfo> localQualityList, List<HRTCQualityInfo> remoteQualityList) {
        super.onNetworkQualityNotify(localQualityList, remoteQualityList);
    }

    /**
     * 发出用户声音状态提示
     *
     * @param volumeInfo 音量统计信息
     * @param totalVolume 音量总数
     */
    @Override
    public void onUserVolumeStatsNotify(List<HRTCVolumeInfo> volumeInfo, int totalVolume) {
        // A speaker is any user whose reported volume is nonzero. For example, volumes 0, 12 and 0
        // give a list holding only the second user's id. Ids are passed as the engine reports
        // them, without the open id mapping used for online and offline events.
        List<String> speakers = new ArrayList<>();
        StringBuilder playersLog = new StringBuilder();
        for (HRTCVolumeInfo info : volumeInfo) {
            if (info.getVolume() != 0) {
                speakers.add(info.getUserId());
                playersLog.append(info.getUserId()).append(" ");
            }
        }
        IGameMMEEventHandler eventHandler = VoiceEngineContext.getInstance().getEventHandler();
        if (eventHandler != null) {
            // This is sent on every stats callback, even when the list is empty, so the game also
            // learns when nobody is speaking.
            eventHandler.onSpeakersDetection(speakers);
        }
        LogUtil.d(TAG, playersLog.toString());
    }

    /**
     * HRTC service 返回错误
     *
     * @param errorCode 错误码
     * @param errorMsg 错误描述
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        // Engine errors are only logged at debug level and are not passed to the game's handler.
        LogUtil.d(TAG, "Handler onWarning code : " + errorCode + "msg:" + errorMsg);
    }

    /**
     * 音频文件播放状态改变回调
     *
     * @param state 音频文件的状态
     * @param error 音频文件状态改变原因
     * @param position 播放音乐文件的时间位置
     * @param soundId 通过此soundId标识此音频文件
     */
    @Override
    public void onAudioClipStateChangedNotify(HRTCEnums.HRTCAudioFileState state, HRTCEnums.HRTCAudioFileReason error,
        long position, int soundId) {
        String stateString = String.valueOf(state);
        String reasonString = String.valueOf(error);
        LogUtil.d(TAG, "Handler onAudioClipStateChangedNotify state: " + stateString
            + "reason : " + reasonString + "soundId : " + soundId);
        // States outside stateMap end here before any handler lookup, so only the five mapped
        // states can reach the game.
        if (stateMap.get(state) == null) {
            LogUtil.w(TAG, "onAudioClipStateChangedNotify state is no need notify");
            return;
        }

        IGameMMEEventHandler eventHandler = VoiceEngineContext.getInstance().getEventHandler();
        if (eventHandler == null) {
            LogUtil.e(TAG, "onAudioClipStateChangedNotify error by eventHandle is null");
            return;
        }

        LocalAudioClipStateInfo stateInfo = new LocalAudioClipStateInfo();
        // The engine state is replaced by its SDK equivalent from stateMap. soundId is passed
        // through unchanged, so it identifies the same clip the engine reported.
        stateInfo.setState(stateMap.get(state));
        stateInfo.setSoundId(soundId);
        stateInfo.setReason(error.toString());
        eventHandler.onAudioClipStateChangedNotify(stateInfo);
    }
}
