/*
 * Implements the media engine as a single process-wide instance. createEngine validates its inputs
 * and wraps the caller's handler in a reporting proxy. It then runs a synchronous login,
 * initialises whichever voice, audio and rtm modules are on the classpath, and starts heartbeat
 * polling on a pool thread. destroyEngine undoes this: it stops the heartbeat timer, logs out if a
 * token exists, destroys each module and clears the shared context cache. Create and destroy
 * serialise on engineLock, while the polling start and the timer teardown serialise on the
 * engine's monitor, and the volatile hasLogin flag links the two. The overridden methods delegate
 * to module fields of GameMediaEngine through EngineDefaults.orDefault.
 */
package com.huawei.game.gmme.impl;

import sdk.gmme.engine.callback.handler.CallbackProxy;
import sdk.gmme.engine.callback.handler.EventReportingHandler;
import gmme.client.engine.internal.fallback.provider.EngineDefaults;

import android.text.TextUtils;

import com.huawei.appgallery.log.Log;
import com.huawei.game.common.cache.EngineContextCache;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.ha.service.HiAnalyticsCrashService;
import com.huawei.game.common.ha.service.HiAnalyticsService;
import com.huawei.game.common.helper.PlayerServiceHelper;
import com.huawei.game.common.https.service.MmeEdgeService;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.LocalAudioInfo;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.model.RemotePlayerPosition;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.Rtn;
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
import com.huawei.game.gmme.task.LoginHeartbeat;
import com.huawei.game.gmme.task.TimeOutChecker;
import com.huawei.game.gmme.task.manger.HeartbeatTask;
import com.huawei.game.gmme.task.manger.TaskExecuteManager;
import com.huawei.hmf.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Game Media engine implementation class
 *
 */
public class GameMediaEngineImpl extends GameMediaEngine {
    public static final String TAG = GameMediaEngineImpl.class.getSimpleName();

    /**
     * Guards createEngine and destroyEngine against each other. Create blocks until it gets the
     * lock, while destroy only tries it and gives up if another thread holds it. The delegate
     * methods never take it.
     */
    public final ReentrantLock engineLock = new ReentrantLock();

    /**
     * Holds the proxy built by isValidCreateParam, not the caller's handler, so callbacks sent
     * from this class pass through EventReportingHandler and CallbackProxy. It is replaced only
     * when a create passes validation and is never reset by a teardown, so onDestroy uses the
     * proxy from the latest valid create.
     */
    public IGameMMEEventHandler gmmeEventHandler = null;

    /**
     * Written by create and destroy while they hold engineLock, but read by startPollingTask on a
     * pool thread, hence volatile. It is true only from a create that got through module
     * registration until the next teardown.
     */
    public volatile boolean hasLogin = false;

    /**
     * Set by a polling start and set to null by clearTimer, both synchronized on this engine.
     */
    public Timer heartBeatTimer;

    /**
     * Reset the heart beat start time to now and cancel the heart beat timer
     *
     */
    private synchronized void clearTimer() {
        RefreshEvent.getInstance().setHeartStartTime(System.currentTimeMillis());
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }

    /**
     * Tears down everything a create set up. isPocketDestroy is true only from destroyEngine, so
     * only an explicit destroy reports onDestroy. Teardowns during a re-create or a failed create
     * stay silent.
     */
    private void doDestroy(boolean isPocketDestroy) {
        LogUtil.i(TAG, "destroy engine start, buildType: release, version: 1.12.1.300");
        // hasLogin drops to false on every teardown path, whether or not onDestroy is sent. It drops
        // before the timer is stopped, so a polling start still pending starts no timer.
        hasLogin = false;
        clearTimer();
        // The next engine's heartbeat starts from login, as after a timeout.
        RefreshEvent.getInstance().setRoomId(null);
        RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.LOGIN_HEARTBEAT);
        // The token check reads the context cache, so it has to run before the cache is cleared
        // further down. With an empty token no logout request is made.
        if (!StringUtil.isEmpty(EngineContextCache.getInstance().getServiceToken())) {
            MmeEdgeService.getInstance().logout();
        }
        // Every module is destroyed even if registerEngine stopped early and left later modules
        // uninitialised.
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).destroy();
        EngineDefaults.orDefault(GameMediaEngine.audioEngine).destroy();
        EngineDefaults.orDefault(GameMediaEngine.gameSoundPlug).doDestroy();
        EngineDefaults.orDefault(GameMediaEngine.rtmEngine).destroy();
        HiAnalyticsCrashService.getInstance().clearAllCrashFile();
        // Tasks registered with TaskExecuteManager are not removed here. The next create calls
        // clearAllTask before its polling start registers new ones.
        EngineContextCache.getInstance().clear();
        LogUtil.i(TAG, "destroy engine success, buildType: release, version: 1.12.1.300");
        // The null check covers a destroy made before any create passed validation, when no
        // handler has been stored yet.
        if (gmmeEventHandler != null && isPocketDestroy) {
            gmmeEventHandler.onDestroy(GmmeErrCode.SUCCESS.getCode(), "destroy engine success");
        }
    }

    /**
     * Hands the polling start to the default pool so createEngine returns without waiting for it,
     * and the task's result is not used. Because the pool thread may run after a destroy,
     * startPollingTask rechecks hasLogin.
     */
    private void finishCreate() {
        Tasks.callInBackground(SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor(), this::startPollingInBackground);
    }

    /**
     * Adapts startPollingTask to the Callable form that Tasks.callInBackground takes. The 0 it
     * returns carries no meaning.
     */
    private Integer startPollingInBackground() throws Exception {
        startPollingTask();
        return 0;
    }

    /**
     * Runs the create sequence under engineLock and returns the singleton on success, or null on
     * any failure. Validation must store gmmeEventHandler before the onCreate calls below use it.
     * The old engine is torn down before the new parameters are cached, and login must succeed
     * before modules are initialised. Example: a second create while logged in first runs
     * doDestroy(false), so the earlier engine gets no onDestroy, then logs in again with the new
     * parameters.
     */
    private GameMediaEngineImpl getGameMediaEngine(EngineCreateParams params, IGameMMEEventHandler handler) {
        LogUtil.i(TAG, "create engine start, buildType: release, version: 1.12.1.300");
        if (!isValidCreateParam(params, handler)) {
            return null;
        }

        if (hasLogin) {
            doDestroy(false);
        }
        LogUtil.init(params);

        EngineContextCache.getInstance().setEngineCreateParams(params);
        HiAnalyticsService.getInstance().initHiAnalyticsInstance();
        HiAnalyticsCrashService.getInstance().crashHaInit();

        // A failed login reports its own code and message through onCreate and returns without a
        // teardown. hasLogin is false at this point, so no polling starts.
        Rtn rtn = PlayerServiceHelper.syncLogin(params);
        if (!rtn.isSuccess()) {
            gmmeEventHandler.onCreate(rtn.getCode(), rtn.getMsg());
            return null;
        }
        HiAnalyticsService.getInstance().initCommonProp();
        // Removes tasks left by an earlier login, so the coming polling start registers the only
        // heartbeat and timeout tasks.
        TaskExecuteManager.clearAllTask();
        // Modules receive the proxy, so anything they report also goes through event reporting. On
        // failure, doDestroy tears down whatever did initialise. Of the three register paths, only
        // the audio one sends onCreate from this class.
        if (!registerEngine(params, gmmeEventHandler)) {
            doDestroy(false);
            return null;
        }
        // Polling starts on a pool thread, and only while hasLogin holds, so hasLogin is set first.
        // onCreate below may come before those tasks are registered.
        hasLogin = true;
        finishCreate();
        gmmeEventHandler.onCreate(GmmeErrCode.SUCCESS.getCode(), "create engine success");
        LogUtil.i(TAG, "create engine success, buildType: release, version: 1.12.1.300");
        // This is the same singleton the method runs on.
        return GameMediaEngineImpl.getInstance();
    }

    /**
     * Holder class: INSTANCE is built the first time getInstance touches Singleton, and JVM class
     * initialisation runs that construction once even across threads.
     */
    public static class Singleton {
        public static final GameMediaEngineImpl INSTANCE = new GameMediaEngineImpl();
    }

    /**
     * Private, so Singleton.INSTANCE is the only instance.
     */
    private GameMediaEngineImpl() {
    }

    /**
     * Get the game media engine instance
     *
     * @return GameMediaEngineImpl
     */
    public static GameMediaEngineImpl getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * The proxy implements only the interfaces declared directly on the handler's class, because
     * Class.getInterfaces leaves out inherited ones. The cast therefore holds only while
     * EventReportingHandler itself declares IGameMMEEventHandler. Every callback then passes through
     * CallbackProxy.
     */
    private IGameMMEEventHandler getProxy(IGameMMEEventHandler handler) {
        return (IGameMMEEventHandler) Proxy.newProxyInstance(GameMediaEngineImpl.class.getClassLoader(),
            handler.getClass().getInterfaces(), new CallbackProxy(handler));
    }

    /**
     * A null handler returns false with no callback, since there is nothing to call. Otherwise the
     * handler is wrapped first, so the invalid-parameter report also goes through the proxy.
     * Example: params with an empty openId report PARAM_INVALID on the new proxy but leave
     * gmmeEventHandler unchanged, so a handler from an earlier create stays in place.
     */
    private boolean isValidCreateParam(EngineCreateParams params, IGameMMEEventHandler handler) {
        if (handler == null) {
            LogUtil.e(TAG, "create engine failed by IGameMMEEventHandler is null");
            return false;
        }
        // A new wrapper is built on each call around the handler just passed in.
        IGameMMEEventHandler proxy = getProxy(new EventReportingHandler(handler));
        if (params == null || TextUtils.isEmpty(params.getOpenId()) || params.getContext() == null) {
            LogUtil.e(TAG, "create engine failed by params is null or invalid");
            proxy.onCreate(GmmeErrCode.PARAM_INVALID.getCode(),
                "create engine failed by EngineCreateParams is null or invalid");
            return false;
        }
        gmmeEventHandler = proxy;
        return true;
    }

    /**
     * Synchronized on the engine like clearTimer, so a start cannot interleave with a teardown's
     * timer cancel. The monitor is reentrant, so calling clearTimer from inside is allowed.
     */
    private synchronized void startPollingTask() {
        // A destroy since the create, or a start already made since the last teardown (a re-create
        // queues a second one), leaves nothing to start.
        if (!hasLogin || heartBeatTimer != null) {
            return;
        }
        // Clearing first resets the heartbeat start time.
        clearTimer();
        // The two registered tasks use the period from the context cache, while the timer below
        // ticks at the fixed default period.
        long heartBeatPeriod = EngineContextCache.getInstance().getHeartBeatPeriod();
        TaskExecuteManager.registerTask(new LoginHeartbeat(), heartBeatPeriod);
        TaskExecuteManager.registerTask(new TimeOutChecker(), heartBeatPeriod);
        heartBeatTimer = new Timer();
        // A delay of 0 runs the first HeartbeatTask at once, and scheduleAtFixedRate keeps later
        // runs on the original schedule instead of drifting after a late run. The Timer keeps its
        // own thread until clearTimer cancels it.
        heartBeatTimer.scheduleAtFixedRate(new HeartbeatTask(), 0, GmmeConstants.HeartbeatPeriod.DEFAULT_HEARTBEAT_PERIOD);
    }

    /**
     * Class.forName checks whether the voice module is on the classpath. A missing class or a null
     * field both count as success, so the create goes on without voice. Only an init that returns
     * false fails the create, and no onCreate is sent from here in that case.
     */
    private boolean registerVoiceEngine(EngineCreateParams params, IGameMMEEventHandler handler) {
        try {
            Class.forName("com.huawei.game.gmme.voice.GameVoiceEngineImpl");
            if (GameMediaEngine.voiceEngine != null && !GameMediaEngine.voiceEngine.init(params, handler)) {
                return false;
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "create engine warning by initVoiceRoom ClassNotFoundException:" + e.getException());
        }
        return true;
    }

    /**
     * Same check as the voice path, but an init failure is also reported to the handler as
     * INNER_ERR before returning false.
     */
    private boolean registerAudioEngine(EngineCreateParams params, IGameMMEEventHandler handler) {
        try {
            Class.forName("com.huawei.game.gmme.audio.GameAudioEngineImpl");
            if (GameMediaEngine.audioEngine != null && !GameMediaEngine.audioEngine.init(params, handler)) {
                LogUtil.e(TAG, "create engine failed by audio engine init failed");
                handler.onCreate(GmmeErrCode.INNER_ERR.getCode(), "create engine failed by audio engine init failed");
                return false;
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "create engine warning by initAudioEngine ClassNotFoundException:" + e.getException());
        }
        return true;
    }

    /**
     * Same check as the voice path, for the rtm module. An init failure returns false with no
     * callback sent from here.
     */
    private boolean registerRtmEngine(EngineCreateParams params, IGameMMEEventHandler handler) {
        try {
            Class.forName("com.huawei.game.gmme.rtm.GameRtmEngineImpl");
            if (GameMediaEngine.rtmEngine != null && !GameMediaEngine.rtmEngine.init(params, handler)) {
                return false;
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "create engine warning by initRtmEngine ClassNotFoundException:" + e.getException());
        }
        return true;
    }

    /**
     * Short-circuits left to right: voice, then audio, then rtm. Example: if audio init fails, rtm
     * init is never called, and the caller's doDestroy still calls destroy on all three modules.
     */
    private boolean registerEngine(EngineCreateParams params, IGameMMEEventHandler handler) {
        return registerVoiceEngine(params, handler) && registerAudioEngine(params, handler)
            && registerRtmEngine(params, handler);
    }

    /**
     * Create game media engine of context
     *
     * @param params engine create params
     * @param handler engine create event handler
     * @return GameMediaEngine
     */
    public GameMediaEngine createEngine(EngineCreateParams params, IGameMMEEventHandler handler) {
        try {
            // Holding the lock for the whole sequence makes a concurrent destroyEngine fail its
            // tryLock instead of tearing down a half-built engine.
            engineLock.lock();
            return getGameMediaEngine(params, handler);
        } catch (Exception e) {
            // An exception anywhere in the sequence tears down whatever was set up and returns
            // null. This path sends no onCreate.
            LogUtil.e(TAG, "create engine failed by exception is " + e.getMessage());
            doDestroy(false);
            return null;
        } finally {
            engineLock.unlock();
        }
    }

    /**
     * Destroy game media engine
     *
     */
    public void destroyEngine() {
        // the lock is only released when tryLock succeeded
        boolean isLocked = false;
        try {
            // tryLock does not wait. If another thread is creating or destroying, this call logs
            // and returns with nothing torn down and no onDestroy sent.
            if (!engineLock.tryLock()) {
                LogUtil.w(TAG, "get lock failed when destroy Engine.");
                return;
            }
            isLocked = true;
            doDestroy(true);
        } catch (Exception e) {
            // An exception partway through is only logged. The remaining teardown steps are
            // skipped and onDestroy is not sent.
            LogUtil.e(TAG, "destroyEngine failed. The error is " + e.getMessage());
        } finally {
            if (isLocked) {
                engineLock.unlock();
            }
        }
    }

    @Override
    public int getLocalAudioClipsVolume() {
        // Engine fields may be null when a module is not integrated, as the register methods
        // allow. Every delegate therefore goes through EngineDefaults.orDefault rather than using the
        // field itself.
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).getLocalAudioClipsVolume();
    }

    @Override
    public int getVolumeOfLocalAudioClip(int bufferId) {
        // The local audio clip calls down to enableMic all go to the voice module. bufferId and
        // volume are passed on without checks here.
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).getVolumeOfLocalAudioClip(bufferId);
    }

    @Override
    public int setLocalAudioClipsVolume(int volume) {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).setLocalAudioClipsVolume(volume);
    }

    @Override
    public int setVolumeOfLocalAudioClip(int bufferId, int volume) {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).setVolumeOfLocalAudioClip(bufferId, volume);
    }

    @Override
    public int stopAllLocalAudioClips() {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).stopAllLocalAudioClips();
    }

    @Override
    public int stopLocalAudioClip(int bufferId) {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).stopLocalAudioClip(bufferId);
    }

    @Override
    public int pauseAllLocalAudioClips() {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).pauseAllLocalAudioClips();
    }

    @Override
    public int pauseLocalAudioClip(int bufferId) {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).pauseLocalAudioClip(bufferId);
    }

    @Override
    public int resumeAllLocalAudioClips() {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).resumeAllLocalAudioClips();
    }

    @Override
    public int resumeLocalAudioClip(int bufferId) {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).resumeLocalAudioClip(bufferId);
    }

    @Override
    public int playLocalAudioClip(LocalAudioInfo info) {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).playLocalAudioClip(info);
    }

    @Override
    public int enableMic(boolean enable) {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).enableMic(enable);
    }

    @Override
    public void startRecordAudioMsg(String roomId) {
        // Audio message recording, file upload and download, playback and speech-to-text calls go
        // to the audio module. Apart from getAudioMsgFileInfo, these return nothing here.
        EngineDefaults.orDefault(GameMediaEngine.audioEngine).startRecordAudioMsg(roomId);
    }

    @Override
    public void stopRecordAudioMsg() {
        EngineDefaults.orDefault(GameMediaEngine.audioEngine).stopRecordAudioMsg();
    }

    @Override
    public void uploadAudioMsgFile(String audioFile, int type) {
        EngineDefaults.orDefault(GameMediaEngine.audioEngine).uploadAudioMsgFile(audioFile, type);
    }

    @Override
    public void downloadAudioMsgFile(String fileKey, String saveTo, int durationSec) {
        EngineDefaults.orDefault(GameMediaEngine.audioEngine).downloadAudioMsgFile(fileKey, saveTo, durationSec);
    }

    @Override
    public AudioMsgFileInfo getAudioMsgFileInfo(String audioFile) {
        return EngineDefaults.orDefault(GameMediaEngine.audioEngine).getAudioMsgFileInfo(audioFile);
    }

    @Override
    public void playAudioMsg(String audioFile) {
        EngineDefaults.orDefault(GameMediaEngine.audioEngine).playAudioMsg(audioFile);
    }

    @Override
    public void stopPlayAudioMsg() {
        EngineDefaults.orDefault(GameMediaEngine.audioEngine).stopPlayAudioMsg();
    }

    @Override
    public void startRecordAudioToText(VoiceParam param) {
        EngineDefaults.orDefault(GameMediaEngine.audioEngine).startRecordAudioToText(param);
    }

    @Override
    public void stopRecordAudioToText() {
        EngineDefaults.orDefault(GameMediaEngine.audioEngine).stopRecordAudioToText();
    }

    @Override
    public void transferOwner(String roomId, String serverId) {
        // Ownership, join, switch, leave, room lookup, forbid and mute calls go to the voice
        // module.
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).transferOwner(roomId, serverId);
    }

    @Override
    public void joinTeamRoom(String roomId) {
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).joinTeamRoom(roomId);
    }

    @Override
    public void joinRangeRoom(String roomId) {
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).joinRangeRoom(roomId);
    }

    @Override
    public void joinNationalRoom(String roomId, int role) {
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).joinNationalRoom(roomId, role);
    }

    @Override
    public void switchRoom(String oldRoomId) {
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).switchRoom(oldRoomId);
    }

    @Override
    public void leaveRoom(String roomId, String openId) {
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).leaveRoom(roomId, openId);
    }

    @Override
    public Room getRoom(String roomId) {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).getRoom(roomId);
    }

    @Override
    public void forbidAllPlayers(String roomId, boolean forbid) {
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).forbidAllPlayers(roomId, forbid);
    }

    @Override
    public void forbidPlayer(String roomId, String playerId, boolean forbid) {
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).forbidPlayer(roomId, playerId, forbid);
    }

    @Override
    public void muteAllPlayers(String roomId, boolean mute) {
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).muteAllPlayers(roomId, mute);
    }

    @Override
    public void mutePlayer(String roomId, String playerId, boolean mute) {
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).mutePlayer(roomId, playerId, mute);
    }

    @Override
    public int setAudioRecvRange(int range) {
        // Range and position calls also go to the voice module and return its int result
        // unchanged.
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).setAudioRecvRange(range);
    }

    @Override
    public int updateSelfPosition(SelfPosition position) {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).updateSelfPosition(position);
    }

    @Override
    public int updateRemotePosition(List<RemotePlayerPosition> remotePositions) {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).updateRemotePosition(remotePositions);
    }

    @Override
    public int clearRemotePlayerPosition(String openId) {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).clearRemotePlayerPosition(openId);
    }

    @Override
    public int clearAllRemotePositions() {
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).clearAllRemotePositions();
    }

    @Override
    public void enableSpeakersDetection(String roomId, int periodInMs) {
        EngineDefaults.orDefault(GameMediaEngine.voiceEngine).enableSpeakersDetection(roomId, periodInMs);
    }

    /**
     * Checks for the sound-plug class first, so a missing module returns
     * SPATIAL_SOUND_NOT_INTEGRATE without calling the voice engine. When the class is present, the
     * plug passes through orDefault before it reaches the voice engine.
     */
    @Override
    public int initSpatialSound() {
        try {
            Class.forName("com.huawei.game.gmme.sound.GameSoundPlugImpl");
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "initSpatialSound warning by sound plug ClassNotFoundException:" + e.getException());
            return GmmeErrCode.SPATIAL_SOUND_NOT_INTEGRATE.getCode();
        }
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine)
                .initSpatialSound(EngineDefaults.orDefault(GameMediaEngine.gameSoundPlug));
    }

    @Override
    public int enableSpatialSound(String roomId, boolean enable) {
        // Unlike initSpatialSound, this checks the field rather than the class. A plug class on
        // the classpath whose field is still null therefore also returns
        // SPATIAL_SOUND_NOT_INTEGRATE.
        if (GameMediaEngine.gameSoundPlug == null) {
            Log.w(TAG, "enableSpatialSound warning by sound plug not integrate");
            return GmmeErrCode.SPATIAL_SOUND_NOT_INTEGRATE.getCode();
        }
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).enableSpatialSound(roomId, enable);
    }

    @Override
    public boolean isEnableSpatialSound(String roomId) {
        if (GameMediaEngine.gameSoundPlug == null) {
            Log.w(TAG, "isEnableSpatialSound warning by sound plug not integrate");
            // A null plug reads as disabled rather than as an error code.
            return false;
        }
        return EngineDefaults.orDefault(GameMediaEngine.voiceEngine).isEnableSpatialSound(roomId);
    }

    @Override
    public String publishRtmChannelMessage(PublishRtmChannelMessageReq publishRtmChannelMessageReq) {
        // From here to the end, calls go to the rtm module. The publish methods and
        // getRtmSubscribedChannelInfo return its result as is, and the rest return nothing.
        return EngineDefaults.orDefault(GameMediaEngine.rtmEngine).publishRtmChannelMessage(publishRtmChannelMessageReq);
    }

    @Override
    public void subscribeRtmChannel(SubscribeRtmChannelReq subscribeRtmChannelReq) {
        EngineDefaults.orDefault(GameMediaEngine.rtmEngine).subscribeRtmChannel(subscribeRtmChannelReq);
    }

    @Override
    public void unSubscribeRtmChannel(UnSubscribeRtmChannelReq unSubscribeRtmChannelReq) {
        EngineDefaults.orDefault(GameMediaEngine.rtmEngine).unSubscribeRtmChannel(unSubscribeRtmChannelReq);
    }

    @Override
    public void setRtmChannelProperties(
            SetRtmChannelPropertiesReq setRtmChannelPropertiesReq) {
        EngineDefaults.orDefault(GameMediaEngine.rtmEngine).setRtmChannelProperties(setRtmChannelPropertiesReq);
    }

    @Override
    public void getRtmChannelProperties(GetRtmChannelPropertiesReq getRtmChannelPropertiesReq) {
        EngineDefaults.orDefault(GameMediaEngine.rtmEngine).getRtmChannelProperties(getRtmChannelPropertiesReq);
    }

    @Override
    public void deleteRtmChannelProperties(
            DeleteRtmChannelPropertiesReq deleteRtmChannelPropertiesReq) {
        EngineDefaults.orDefault(GameMediaEngine.rtmEngine).deleteRtmChannelProperties(deleteRtmChannelPropertiesReq);
    }

    @Override
    public void setRtmChannelPlayerProperties(
            SetRtmChannelPlayerPropertiesReq setRtmChannelPlayerPropertiesReq) {
        EngineDefaults.orDefault(GameMediaEngine.rtmEngine).setRtmChannelPlayerProperties(setRtmChannelPlayerPropertiesReq);
    }

    @Override
    public void getRtmChannelPlayerProperties(
            GetRtmChannelPlayerPropertiesReq getRtmChannelPlayerPropertiesReq) {
        EngineDefaults.orDefault(GameMediaEngine.rtmEngine).getRtmChannelPlayerProperties(getRtmChannelPlayerPropertiesReq);
    }

    @Override
    public void deleteRtmChannelPlayerProperties(
            DeleteRtmChannelPlayerPropertiesReq deleteRtmChannelPlayerPropertiesReq) {
        EngineDefaults.orDefault(GameMediaEngine.rtmEngine).deleteRtmChannelPlayerProperties(deleteRtmChannelPlayerPropertiesReq);
    }

    @Override
    public void getRtmChannelHistoryMessages(GetRtmChannelHistoryMessagesReq getRtmChannelProperties) {
        EngineDefaults.orDefault(GameMediaEngine.rtmEngine).getRtmChannelHistoryMessages(getRtmChannelProperties);
    }

    @Override
    public void getRtmChannelInfo(GetRtmChannelInfoReq getRtmChannelInfoReq) {
        EngineDefaults.orDefault(GameMediaEngine.rtmEngine).getRtmChannelInfo(getRtmChannelInfoReq);
    }

    @Override
    public GetRtmSubscribedChannelInfoResult getRtmSubscribedChannelInfo() {
        return EngineDefaults.orDefault(GameMediaEngine.rtmEngine).getRtmSubscribedChannelInfo();
    }

    @Override
    public String publishRtmPeerMessage(PublishRtmPeerMessageReq publishRtmPeerMessageReq) {
        return EngineDefaults.orDefault(GameMediaEngine.rtmEngine).publishRtmPeerMessage(publishRtmPeerMessageReq);
    }
}
