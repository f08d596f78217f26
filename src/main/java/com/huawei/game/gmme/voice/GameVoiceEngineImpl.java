/*
 * Acts as the single entry object for game voice: a static block registers the one instance with
 * GameMediaEngine, and most public calls either forward directly to a singleton controller
 * (AudioControl, LocalAudioClipController, RoomManager, RangeVoiceManager) or submit a private
 * static task to the default executor of OPERATE_THREAD_POOL and return at once. init stores the
 * event handler, creates or reuses the audio engine held in VoiceEngineContext, and registers four
 * periodic tasks with TaskExecuteManager. Calls that need the engine, such as initSpatialSound and
 * enableSpeakersDetection, fail when no audio engine has been set. initSpatialSound reads the
 * engine's sample format and prepares a GameSoundPlug, and destroy tears down the RTC engine and
 * the shared caches. Room and player ids go through StringUtil.platformNormalization before they
 * reach the managers; for queued calls this happens on the worker thread.
 */
package com.huawei.game.gmme.voice;

import static com.huawei.game.common.constants.SdkThreadPool.OPERATE_THREAD_POOL;

import android.text.TextUtils;

import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.lock.DynamicLockProxy;
import com.huawei.game.common.utils.CollectionUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameSoundPlug;
import com.huawei.game.gmme.internal.api.GameVoiceEngine;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.LocalAudioInfo;
import com.huawei.game.gmme.model.RemotePlayerPosition;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.SelfPosition;
import com.huawei.game.gmme.task.manger.TaskExecuteManager;
import com.huawei.game.gmme.voice.core.cache.PositionGrid;
import com.huawei.game.gmme.voice.core.cache.RoomSession;
import com.huawei.game.gmme.voice.core.cache.VoiceEngineContext;
import com.huawei.game.gmme.voice.core.control.AudioControl;
import com.huawei.game.gmme.voice.core.control.LocalAudioClipController;
import com.huawei.game.gmme.voice.core.control.RangeVoiceManager;
import com.huawei.game.gmme.voice.core.room.RtcEngineEventHandler;
import com.huawei.game.gmme.voice.core.room.RoomManager;
import com.huawei.game.gmme.voice.engine.constant.RoomRole;
import com.huawei.game.gmme.voice.engine.policy.impl.NationalRoomPolicy;
import com.huawei.game.gmme.voice.engine.policy.impl.RangeRoomPolicy;
import com.huawei.game.gmme.voice.engine.policy.impl.TeamRoomPolicy;
import com.huawei.game.gmme.voice.engine.rtc.RtcRoomListener;
import com.huawei.game.gmme.voice.engine.rtc.AudioEngine;
import com.huawei.game.gmme.voice.engine.rtc.RtcEventHandler;
import com.huawei.game.gmme.voice.engine.task.PositionUpdateTask;
import com.huawei.game.gmme.voice.engine.task.RoomHeartbeatTask;
import com.huawei.game.gmme.voice.engine.task.PlayerCommandTask;
import com.huawei.game.gmme.voice.engine.task.RangeVoiceSubscribeTask;
import com.huawei.game.gmme.voice.engine.rtc.RtcErrorMapper;
import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.models.HRTCAudioFrameParam;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏语音能力的入口对象
 */
public class GameVoiceEngineImpl extends GameVoiceEngine {
    private static final String TAG = "GameVoiceEngineImpl";
    /**
     * Created eagerly when the class loads. This field is declared above the static block, so it
     * is already assigned when that block hands it to GameMediaEngine.initVoiceRoom.
     */
    private static final GameVoiceEngineImpl INSTANCE = new GameVoiceEngineImpl();

    static {
        // 向媒体引擎注册语音房间实现
        GameMediaEngine.initVoiceRoom(INSTANCE);
    }

    /**
     * rtc回调接口的动态代理
     */
    private final RtcRoomListener roomListener =
            DynamicLockProxy.getLockProxy(new RtcEventHandler());

    /**
     * Private, so the instance created at class load stays the only one; callers reach it through
     * getInstance.
     */
    private GameVoiceEngineImpl() {
    }

    /**
     * 入会任务（国家房间）
     */
    private static void joinNationalRoomTask(String roomId, int role) {
        // The roomId is normalized before the join request, and the role is passed through
        // unchanged.
        NationalRoomPolicy.getInstance().joinRoom(StringUtil.platformNormalization(roomId), 2, role);
    }

    /**
     * 入会任务（范围语音房）
     */
    private static void joinRangeRoomTask(String roomId) {
        // Unlike a national room join, the caller supplies no role here: a range room join always
        // uses ROOM_ROLE_PLAYER, with the literal 3 as the second argument.
        RangeRoomPolicy.getInstance()
                .joinRoom(StringUtil.platformNormalization(roomId), 3,
                        RoomRole.ROOM_ROLE_PLAYER.getRoleType());
    }

    /**
     * 入会任务（组队房间）
     */
    private static void joinTeamRoomTask(String roomId) {
        // Team room joins always use ROOM_ROLE_JOINER and the literal 1 as the second argument.
        // The id is normalized here on the worker thread, not in the public joinTeamRoom.
        TeamRoomPolicy.getInstance()
                .joinRoom(StringUtil.platformNormalization(roomId), 1,
                        RoomRole.ROOM_ROLE_JOINER.getRoleType());
    }

    /**
     * 切换房间任务
     */
    private static void switchRoomTask(String teamRoomId) {
        // Only the target team room id is given, and RoomManager.switchRoom receives it after
        // normalization.
        RoomManager.getInstance().switchRoom(StringUtil.platformNormalization(teamRoomId));
    }

    /**
     * 获取游戏语音入口类实例
     *
     * @return 入口对象实例
     */
    public static GameVoiceEngineImpl getInstance() {
        return INSTANCE;
    }

    /**
     * rtc的音频参数的有效检查
     *
     * @param rtcFrameParams rtc的音频参数
     * @return 是否有效
     */
    private boolean isValidRtcParam(HRTCAudioFrameParam rtcFrameParams) {
        // Null is treated as invalid, and all three sizes must be strictly positive. For example,
        // 48000 Hz with 1 channel and 2 bytes per sample passes. The zeros that initSpatialSound
        // sets before it queries the engine fail if getAudioSampleParam leaves them unchanged.
        if (rtcFrameParams == null) {
            return false;
        }
        // 检查采样率
        if (rtcFrameParams.getSampleRate() <= 0) {
            return false;
        }
        // 检查通道数
        if (rtcFrameParams.getChannels() <= 0) {
            return false;
        }
        // 检查采样大小
        return rtcFrameParams.getBytesPerSample() > 0;
    }

    @Override
    public int clearAllRemotePositions() {
        // Returns SUCCESS once the reset is queued. The subscriptions are reset later on the
        // worker thread, so this code reports nothing about the outcome.
        OPERATE_THREAD_POOL.defaultExecutor().execute(GameVoiceEngineImpl::clearAllRemotePositionsTask);
        return GmmeErrCode.SUCCESS.getCode();
    }

    @Override
    public int clearRemotePlayerPosition(String openId) {
        // Only an empty openId is rejected up front; the id is normalized later inside the queued
        // task.
        if (StringUtil.isEmpty(openId)) {
            return GmmeErrCode.PARAM_INVALID.getCode();
        }
        OPERATE_THREAD_POOL.defaultExecutor()
                .execute(() -> GameVoiceEngineImpl.clearRemotePlayerPositionTask(openId));
        return GmmeErrCode.SUCCESS.getCode();
    }

    /**
     * Synchronized on the singleton, so two destroy calls cannot interleave their teardown steps.
     * The RTC engine is destroyed before the session, context and grid caches are cleared.
     */
    @Override
    public synchronized void destroy() {
        // 销毁rtc对象
        HRTCEngine.destroy();
        // 清除房间会话
        RoomSession.getInstance().clear();
        // 清除引擎上下文
        VoiceEngineContext.getInstance().clear();
        // 清除网格缓存
        PositionGrid.getInstance().clearAll();
    }

    @Override
    public int enableMic(boolean isEnabled) {
        // 开关麦克
        return AudioControl.getInstance().enableMic(isEnabled);
    }

    @Override
    public int enableSpatialSound(String roomId, boolean isEnabled) {
        // 开关模拟空间音效
        final String key = RoomSession.getInstance().getKeyById(StringUtil.platformNormalization(roomId));
        // RoomSession.getKeyById maps the normalized room id to a session key. An empty key means
        // no session exists for that room, so no flag is stored and ROOM_NOT_EXIST is returned.
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "enableSpatialSound failed by room is not exist");
            return GmmeErrCode.ROOM_NOT_EXIST.getCode();
        }

        // 记录是否开启模拟空间音效
        RoomSession.getInstance().setSpatialSoundEnabled(key, isEnabled);
        LogUtil.i(TAG, "enableSpatialSound success, roomId = " + StringUtil.platformNormalization(roomId)
                + ", enable = " + isEnabled);
        return 0;
    }

    @Override
    public void enableSpeakersDetection(String roomId, int interval) {
        LogUtil.i(TAG, "enable speakers detection start, The roomId is " + roomId
                + " , interval is " + interval);

        // 请求音量检测
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            LogUtil.e(TAG, "enable speakers detection failed by rtcEngineProxy is null");
            return;
        }
        // The interval reaches the engine unchecked. This method returns nothing, so a missing
        // engine or a nonzero rtcCode shows up only in the log.
        int rtcCode = VoiceEngineContext.getInstance().getAudioEngine().enableUserVolumeNotify(interval);
        if (rtcCode != 0) {
            LogUtil.e(TAG, "enable speakers detection failed, rtcCode:" + rtcCode);
        }
    }

    @Override
    public void forbidAllPlayers(final String roomId, final boolean isForbidden) {
        LogUtil.i(TAG, "forbid all players start. The roomId is " + roomId
                + ". isForbidden is " + isForbidden);
        // Only submission is guarded. An exception from execute, such as a rejected task, is
        // reported at once through onForbidAllPlayers with an empty player list and INNER_ERR.
        // Failures inside the task itself do not reach this catch.
        try {
            // 执行任务
            OPERATE_THREAD_POOL.defaultExecutor().execute(() -> forbidAllPlayersTask(roomId, isForbidden));
        } catch (Exception e) {
            LogUtil.e(TAG, "forbid all players failed by " + e.getMessage());
            // 回调错误给上层
            VoiceEngineContext.getInstance().getEventHandler()
                    .onForbidAllPlayers(StringUtil.platformNormalization(roomId),
                            new ArrayList<>(),
                            isForbidden,
                            GmmeErrCode.INNER_ERR.getCode(),
                            GmmeErrCode.INNER_ERR.toString());
        }
    }

    @Override
    public void forbidPlayer(final String roomId, final String openId, final boolean isForbidden) {
        LogUtil.i(TAG, "forbid player start. The roomId is " + roomId + ". The openId is " + openId
                + ". isForbidden is " + isForbidden);
        // Follows the same pattern as forbidAllPlayers: if queuing throws, onForbidPlayer receives
        // the normalized room and open ids, the requested flag and INNER_ERR on the calling
        // thread.
        try {
            OPERATE_THREAD_POOL.defaultExecutor().execute(() -> GameVoiceEngineImpl
                    .forbidPlayerTask(roomId, openId, isForbidden));
        } catch (Exception e) {
            LogUtil.e(TAG, "forbid player failed by " + e.getMessage());
            // 回调错误给上层
            VoiceEngineContext.getInstance().getEventHandler()
                    .onForbidPlayer(StringUtil.platformNormalization(roomId),
                            StringUtil.platformNormalization(openId),
                            isForbidden,
                            GmmeErrCode.INNER_ERR.getCode(),
                            GmmeErrCode.INNER_ERR.toString());
        }
    }

    @Override
    public int getLocalAudioClipsVolume() {
        // Local audio clip calls run synchronously on the caller's thread and return
        // LocalAudioClipController's result directly, with no queuing or code mapping.
        return LocalAudioClipController.getInstance().getLocalAudioClipsVolume();
    }

    @Override
    public Room getRoom(final String roomId) {
        // The lookup uses the normalized id, but the Room handed back is relabeled with the
        // caller's original roomId, so the returned id matches what was passed in.
        Room room = RoomManager.getInstance().getRoom(StringUtil.platformNormalization(roomId));
        room.setRoomId(roomId);
        return room;
    }

    /**
     * 获取rtc对象的回调接口
     *
     * @return rtc回调接口代理
     */
    public RtcRoomListener getRoomListener() {
        // Returns the proxied listener built around an RtcEventHandler when the instance was
        // created; init attaches the event handler to it.
        return roomListener;
    }

    @Override
    public int getVolumeOfLocalAudioClip(int soundId) {
        return LocalAudioClipController.getInstance().getVolumeOfLocalAudioClip(soundId);
    }

    @Override
    public boolean init(EngineCreateParams createParams, IGameMMEEventHandler eventHandler) {
        // The shared context and the RTC listener proxy both get the handler before any engine
        // work. Each call to init therefore replaces them, even if engine creation later fails.
        VoiceEngineContext.getInstance().setEventHandler(eventHandler);
        roomListener.setEventHandler(eventHandler);

        // The engine is created only when no audio engine exists yet. A repeated init reuses the
        // existing engine and only replaces the event handlers.
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            VoiceEngineContext.getInstance().setAudioEngine(AudioEngine.create(RtcEngineEventHandler.getInstance()));
        }

        // The engine is null here only when AudioEngine.create returned null. The failure is
        // reported through onCreate with RTC_INNER_ERR and by returning false, and no tasks are
        // registered.
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            LogUtil.e(TAG, "create engine by RTC engine create error");
            eventHandler.onCreate(GmmeErrCode.RTC_INNER_ERR.getCode(), "create engine by RTC engine create error");
            return false;
        }

        // Local audio and the default quality with the music scene are applied on every successful
        // init, including one that reuses an existing engine.
        VoiceEngineContext.getInstance().getAudioEngine().enableLocalAudio(true);
        VoiceEngineContext.getInstance().getAudioEngine().setAudioConfig(
                HRTCEnums.HRTCAudioQualityLevel.HRTC_AUDIO_QUALITY_LEVEL_DEFAULT,
                HRTCEnums.HRTCAudioSceneType.HRTC_AUDIO_SCENE_MUSIC);
        // 注册房间立即心跳上报任务
        RoomHeartbeatTask roomHeartbeatTask = new RoomHeartbeatTask();
        // 注册心跳任务
        TaskExecuteManager.registerTask(roomHeartbeatTask, EngineContextCache.getInstance().getHeartBeatPeriod());

        // 注册房间轮询上报任务
        PlayerCommandTask roomPollTask = new PlayerCommandTask();
        // Each init that gets this far builds new task objects and registers them. The command
        // poll runs on a fixed 1000 ms period, while the heartbeat period comes from
        // EngineContextCache.
        TaskExecuteManager.registerTask(roomPollTask, 1000L);

        // 注册房间数据同步任务
        RangeVoiceSubscribeTask subscribeTask = new RangeVoiceSubscribeTask();
        // The configured update interval is in seconds and is converted to milliseconds, so 5
        // becomes 5000. Multiplying by the long SECOND_MILLISECOND_LEVEL makes the product a long, so
        // a large int interval cannot overflow.
        TaskExecuteManager.registerTask(subscribeTask, EngineContextCache.getInstance().getServiceParams()
                .getRangeVoiceUpdateInterval() * GmmeConstants.HeartbeatPeriod.SECOND_MILLISECOND_LEVEL);

        // 注册位置上报任务
        PositionUpdateTask positionUpdateTask = new PositionUpdateTask();
        // The spatial audio interval is scaled from seconds to milliseconds the same way as the
        // range voice interval above, so 2 becomes 2000.
        TaskExecuteManager.registerTask(positionUpdateTask, EngineContextCache.getInstance().getServiceParams()
                .getSpatialAudioUpdateInterval() * GmmeConstants.HeartbeatPeriod.SECOND_MILLISECOND_LEVEL);
        return true;
    }

    @Override
    public int initSpatialSound(GameSoundPlug soundPlug) {
        // The frame param starts as PCM16 with zero sizes. The sizes are read back after
        // getAudioSampleParam, and isValidRtcParam rejects any that are still zero or negative.
        HRTCAudioFrameParam rtcFrameParams = new HRTCAudioFrameParam(
                HRTCEnums.HRTCAudioFrameType.HRTC_AUDIO_FRAME_TYPE_PCM16, 0, 0,
                0, 0);

        // Without an engine there is no sample format to read, so INNER_ERR is returned before
        // anything is changed.
        if (VoiceEngineContext.getInstance().getAudioEngine() == null) {
            return GmmeErrCode.INNER_ERR.getCode();
        }

        // 获取RTC底层的音频参数
        int rtcCode = VoiceEngineContext.getInstance().getAudioEngine().getAudioSampleParam(rtcFrameParams);
        if (rtcCode != 0) {
            // Nonzero RTC codes are translated by RtcErrorMapper, and the mapped code, not the raw
            // rtcCode, is returned.
            Rtn rtn = RtcErrorMapper.toRtn(rtcCode);
            LogUtil.e(TAG, "initSpatialSound failed by getAudioSampleParam error, by rtcCode: "
                    + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
            return rtn.getCode();
        }
        // 参数有效性检查
        if (!isValidRtcParam(rtcFrameParams)) {
            LogUtil.e(TAG, "initSpatialSound failed by param invalid");
            return GmmeErrCode.RTC_INNER_ERR.getCode();
        }

        // 记录单帧数据字节数
        VoiceEngineContext.getInstance().setFrameSize(rtcFrameParams.getBytesPerSample());
        // set音频回调
        rtcCode = VoiceEngineContext.getInstance().getAudioEngine().setAudioFrameObserver();
        // From here on the frame size stays recorded in VoiceEngineContext even if a later step
        // fails, because nothing below undoes it.
        if (rtcCode != 0) {
            Rtn rtn = RtcErrorMapper.toRtn(rtcCode);
            LogUtil.e(TAG, "initSpatialSound failed by setAudioFrameObserver error, by rtcCode: "
                    + rtn.getCode() + ", rtnMsg: " + rtn.getMsg());
            return rtn.getCode();
        }

        // 设置日志信息
        int logCode = soundPlug.setLogConfig(EngineContextCache.getInstance().getEngineCreateParams());
        if (logCode != 0) {
            return logCode;
        }

        // 空间音效引擎初始化
        int soundPlugCode = soundPlug.init(rtcFrameParams.getSampleRate(), rtcFrameParams.getChannels() == 2,
                rtcFrameParams.getBytesPerSample(), PositionGrid.getInstance().getCellSize());
        // The init call above sets stereo to true only when the engine reports exactly 2 channels,
        // so 1 channel gives false. It also passes the grid cell size as the range.
        if (soundPlugCode != 0) {
            return soundPlugCode;
        }

        // 设置自己的ID
        long selfId = 0;
        // Long.parseLong throws NumberFormatException for null as well as for non-numeric ids. An
        // id such as "12345" becomes 12345, while a missing or malformed one leaves selfId at 0.
        try {
            selfId = Long.parseLong(EngineContextCache.getInstance().getPlayerId());
        } catch (NumberFormatException e) {
            // ID转换失败时按0处理
        }

        // Zero and negative ids are refused. This also covers parse failures, since they leave
        // selfId at 0.
        if (selfId <= 0) {
            LogUtil.e(TAG, "initSpatialSound failed by selfId is zero");
            return GmmeErrCode.INNER_ERR.getCode();
        }

        // 设置自己的ID
        soundPlugCode = soundPlug.setSelfId(selfId);
        if (soundPlugCode != 0) {
            LogUtil.e(TAG, "initSpatialSound failed by setSelfId is failed");
            return soundPlugCode;
        }

        // 记住空间音效的插件对象
        VoiceEngineContext.getInstance().setSoundPlug(soundPlug);
        // The plug is stored only after setSelfId succeeds, so an earlier return stores no plug
        // from this call.
        return 0;
    }

    @Override
    public boolean isEnableSpatialSound(String roomId) {
        final String key = RoomSession.getInstance().getKeyById(StringUtil.platformNormalization(roomId));
        // A missing room and a room with spatial sound off both give false; only the error log
        // tells them apart.
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "isEnableSpatialSound failed by room is not exist");
            return false;
        }

        boolean enable = RoomSession.getInstance().isSpatialSoundEnabled(key);
        LogUtil.i(TAG, "isEnableSpatialSound success, roomId = " + StringUtil.platformNormalization(roomId)
                + ", enable = " + enable);
        return enable;
    }

    @Override
    public void joinNationalRoom(final String roomId, final int role) {
        // The raw roomId and role are captured as they are. Normalization and the join happen on
        // the worker thread, so this returns before the join starts or fails.
        OPERATE_THREAD_POOL.defaultExecutor()
                .execute(() -> GameVoiceEngineImpl.joinNationalRoomTask(roomId, role));
    }

    @Override
    public void joinRangeRoom(String roomId) {
        // Fire-and-forget like joinNationalRoom, with no result returned to the caller.
        OPERATE_THREAD_POOL.defaultExecutor().execute(() -> GameVoiceEngineImpl.joinRangeRoomTask(roomId));
    }

    @Override
    public void joinTeamRoom(String roomId) {
        OPERATE_THREAD_POOL.defaultExecutor().execute(() -> GameVoiceEngineImpl.joinTeamRoomTask(roomId));
    }

    /**
     * leaveRoomTask, not this method, normalizes the roleId and converts it to a player id through
     * EngineContextCache.getPlayerId.
     */
    @Override
    public void leaveRoom(String roomId, String roleId) {
        // 执行任务
        OPERATE_THREAD_POOL.defaultExecutor().execute(() -> leaveRoomTask(roomId, roleId));
    }

    @Override
    public void muteAllPlayers(final String roomId, final boolean isMuted) {
        LogUtil.i(TAG, "mute all players start. The roomId is " + roomId + ". isMuted is " + isMuted);
        // As with the forbid calls, only a throw from execute triggers the synchronous
        // onMuteAllPlayers error callback with an empty list.
        try {
            // 执行任务
            OPERATE_THREAD_POOL.defaultExecutor().execute(() -> muteAllPlayersTask(roomId, isMuted));
        } catch (Exception e) {
            LogUtil.e(TAG, "mute all players exception by " + e.getMessage());
            // 回调错误给上层
            VoiceEngineContext.getInstance().getEventHandler()
                    .onMuteAllPlayers(StringUtil.platformNormalization(roomId),
                            new ArrayList<>(),
                            isMuted,
                            GmmeErrCode.INNER_ERR.getCode(),
                            GmmeErrCode.INNER_ERR.toString());
        }
    }

    @Override
    public void mutePlayer(final String roomId, final String openId, final boolean isMuted) {
        // If submission throws, onMutePlayer gets both normalized ids, the requested flag and
        // INNER_ERR on the calling thread.
        try {
            OPERATE_THREAD_POOL.defaultExecutor().execute(() -> mutePlayerTask(roomId, openId, isMuted));
        } catch (Exception e) {
            LogUtil.e(TAG, "mute player failed, " + e.getMessage());
            // 回调错误给上层
            VoiceEngineContext.getInstance().getEventHandler()
                    .onMutePlayer(StringUtil.platformNormalization(roomId),
                            StringUtil.platformNormalization(openId),
                            isMuted,
                            GmmeErrCode.INNER_ERR.getCode(),
                            GmmeErrCode.INNER_ERR.toString());
        }
    }

    @Override
    public int pauseAllLocalAudioClips() {
        return LocalAudioClipController.getInstance().pauseAllLocalAudioClips();
    }

    @Override
    public int pauseLocalAudioClip(int soundId) {
        return LocalAudioClipController.getInstance().pauseLocalAudioClip(soundId);
    }

    @Override
    public int playLocalAudioClip(LocalAudioInfo localAudioInfo) {
        return LocalAudioClipController.getInstance().playLocalAudioClip(localAudioInfo);
    }

    @Override
    public int resumeAllLocalAudioClips() {
        return LocalAudioClipController.getInstance().resumeAllLocalAudioClips();
    }

    @Override
    public int resumeLocalAudioClip(int soundId) {
        return LocalAudioClipController.getInstance().resumeLocalAudioClip(soundId);
    }

    @Override
    public int setAudioRecvRange(int length) {
        // Lengths of zero or less are refused before anything is queued.
        if (length <= 0) {
            return GmmeErrCode.PARAM_INVALID.getCode();
        }

        // 如果现在的范围与要设置的一样则直接返回
        if (length == PositionGrid.getInstance().getCellSize()) {
            // The current grid cell size is read on the caller's thread. With a cell size of 100,
            // setAudioRecvRange(100) returns SUCCESS without queuing, while 150 queues
            // RangeVoiceManager.setRange(150).
            return GmmeErrCode.SUCCESS.getCode();
        }

        // 异步设置范围
        OPERATE_THREAD_POOL.defaultExecutor().execute(() -> GameVoiceEngineImpl.setAudioRecvRangeTask(length));
        return GmmeErrCode.SUCCESS.getCode();
    }

    @Override
    public int setLocalAudioClipsVolume(int volume) {
        return LocalAudioClipController.getInstance().setLocalAudioClipsVolume(volume);
    }

    @Override
    public int setVolumeOfLocalAudioClip(int soundId, int volume) {
        return LocalAudioClipController.getInstance().setVolumeOfLocalAudioClip(soundId, volume);
    }

    @Override
    public int stopAllLocalAudioClips() {
        return LocalAudioClipController.getInstance().stopAllLocalAudioClips();
    }

    @Override
    public int stopLocalAudioClip(int soundId) {
        return LocalAudioClipController.getInstance().stopLocalAudioClip(soundId);
    }

    @Override
    public void switchRoom(final String teamRoomId) {
        OPERATE_THREAD_POOL.defaultExecutor().execute(() -> GameVoiceEngineImpl.switchRoomTask(teamRoomId));
    }

    @Override
    public void transferOwner(String roomId, String newOwner) {
        // transferOwnerTask normalizes newOwner and maps it through EngineContextCache.getPlayerId
        // before RoomManager sees it.
        OPERATE_THREAD_POOL.defaultExecutor().execute(() -> GameVoiceEngineImpl.transferOwnerTask(roomId, newOwner));
    }

    @Override
    public int updateRemotePosition(final List<RemotePlayerPosition> remotePlayerPositions) {
        // Accepts 1 to 10000 entries: a null or empty list, or a list of 10001, gives
        // PARAM_INVALID. Only the size is checked, not the entries themselves.
        if (CollectionUtils.isEmpty(remotePlayerPositions) || remotePlayerPositions.size() > 10000) {
            return GmmeErrCode.PARAM_INVALID.getCode();
        }
        // The lambda captures this same list object, so the task works on the caller's list rather
        // than a copy.
        OPERATE_THREAD_POOL.defaultExecutor()
                .execute(() -> GameVoiceEngineImpl.updateRemotePositionTask(remotePlayerPositions));
        return GmmeErrCode.SUCCESS.getCode();
    }

    @Override
    public int updateSelfPosition(SelfPosition selfPosition) {
        // The position and axis must both be present; no other fields are checked before the
        // update is queued.
        if (selfPosition == null || selfPosition.getPosition() == null || selfPosition.getAxis() == null) {
            return GmmeErrCode.PARAM_INVALID.getCode();
        }

        // 异步交给范围语音处理
        OPERATE_THREAD_POOL.defaultExecutor().execute(() -> GameVoiceEngineImpl.updateSelfPositionTask(selfPosition));
        return GmmeErrCode.SUCCESS.getCode();
    }

    /**
     * 退房任务
     */
    private static void leaveRoomTask(String roomId, String roleId) {
        // Both ids are normalized, and the roleId is then resolved to a player id by
        // EngineContextCache.getPlayerId.
        RoomManager.getInstance().leaveRoom(StringUtil.platformNormalization(roomId),
                EngineContextCache.getInstance().getPlayerId(StringUtil.platformNormalization(roleId)));
    }

    /**
     * 转让房主任务
     */
    private static void transferOwnerTask(String roomId, String newOwner) {
        RoomManager.getInstance().transferOwner(StringUtil.platformNormalization(roomId),
                EngineContextCache.getInstance().getPlayerId(StringUtil.platformNormalization(newOwner)));
    }

    /**
     * 禁言所有人
     */
    private static void forbidAllPlayersTask(String roomId, boolean isForbidden) {
        AudioControl.getInstance().forbidAllPlayers(StringUtil.platformNormalization(roomId), isForbidden);
    }

    /**
     * 禁言某人
     */
    private static void forbidPlayerTask(String roomId, String openId, boolean isForbidden) {
        AudioControl.getInstance().forbidPlayer(StringUtil.platformNormalization(roomId),
                StringUtil.platformNormalization(openId), isForbidden);
    }

    /**
     * 静音某人
     */
    private static void mutePlayerTask(String roomId, String openId, boolean isMuted) {
        AudioControl.getInstance().mutePlayer(StringUtil.platformNormalization(roomId),
                StringUtil.platformNormalization(openId), isMuted);
    }

    /**
     * 更新自己位置
     */
    private static void updateSelfPositionTask(SelfPosition selfPosition) {
        // Unlike the room tasks, position updates pass the object through without any id
        // normalization.
        RangeVoiceManager.getInstance().updateSelfPosition(selfPosition);
    }

    /**
     * 全体静音
     */
    private static void muteAllPlayersTask(String roomId, boolean isMuted) {
        AudioControl.getInstance().muteAllPlayers(StringUtil.platformNormalization(roomId), isMuted);
    }

    /**
     * 更新其他人的位置信息任务
     */
    private static void updateRemotePositionTask(List<RemotePlayerPosition> remotePositions) {
        RangeVoiceManager.getInstance().updateRemotePositions(remotePositions);
    }

    /**
     * 设置空间音效范围任务
     */
    private static void setAudioRecvRangeTask(int length) {
        // Runs after setAudioRecvRange has already returned SUCCESS, so the outcome of setRange is
        // not reported to that caller.
        RangeVoiceManager.getInstance().setRange(length);
    }

    /**
     * 清除所有人的位置信息任务
     */
    private static void clearAllRemotePositionsTask() {
        // Clearing all positions is carried out as a reset of the range voice subscriptions.
        RangeVoiceManager.getInstance().resetSubscriptions();
    }

    /**
     * 清除指定人的位置信息任务
     */
    private static void clearRemotePlayerPositionTask(String playerId) {
        // The openId from clearRemotePlayerPosition arrives here as playerId and is normalized
        // before removal.
        RangeVoiceManager.getInstance().removePlayer(StringUtil.platformNormalization(playerId));
    }
}
