package com.huawei.game.gmme.internal.api;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.LocalAudioInfo;
import com.huawei.game.gmme.model.RemotePlayerPosition;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.SelfPosition;

import java.util.List;

/**
 * 语音引擎对外接口类
 */
public abstract class GameVoiceEngine {
    /**
     * 初始化语音服务
     *
     * @param param 引擎创建参数
     * @param handler 回调处理函数
     * @return boolean 是否初始化成功，true初始化成功，false初始化失败
     */
    public abstract boolean init(EngineCreateParams param, IGameMMEEventHandler handler);

    /**
     * 销毁语音服务
     */
    public abstract void destroy();

    /**
     * 开启麦克风或者关闭麦克风
     *
     * @param open true，打开 ；false，关闭
     * @return int 返回值 0成功，非0表示失败。
     */
    public abstract int enableMic(boolean open);

    /**
     * 获取指定房间
     *
     * @param roomId 语音房间ID，不能为空
     * @return Room 房间信息
     */
    public abstract Room getRoom(String roomId);

    /**
     * 设置指定房间启用或者关闭 3D语音
     *
     * @param roomId 语音房间ID，不能为空
     * @param enable true即启动，false即关闭。
     * @return int 结果码
     */
    public abstract int enableSpatialSound(String roomId, boolean enable);

    /**
     * 返回指定房间是否已启用3D语音
     *
     * @param roomId 语音房间ID，不能为空
     * @return boolean true已启用，false未启用。
     */
    public abstract boolean isEnableSpatialSound(String roomId);

    /**
     * 将房主权限转移给指定Id的玩家
     *
     * @param roomId 语音房间ID，不能为空
     * @param openId 玩家的Id，不能为null。
     */
    public abstract void transferOwner(String roomId, String openId);

    /**
     * 离开该房间
     *
     * @param roomId 语音房间ID，不能为空
     * @param openId 玩家对应的Id，不能为null。
     */
    public abstract void leaveRoom(String roomId, String openId);

    /**
     * 指定玩家是否静音
     *
     * @param roomId 语音房间Id，不能为空。
     * @param openId 玩家的Id，不能为null。
     * @param enable true静音，false取消静音。
     */
    public abstract void mutePlayer(String roomId, String openId, boolean enable);

    /**
     * 设置该房间里面的所有玩家是否静音
     *
     * @param roomId 语音房间ID，不能为空
     * @param enable true静音，false取消静音。
     */
    public abstract void muteAllPlayers(String roomId, boolean enable);

    /**
     * 禁言指定Id的玩家。
     *
     * @param roomId 语音房间ID，不能为空
     * @param openId 禁言用户Id
     * @param enable true禁言，false取消禁言。
     */
    public abstract void forbidPlayer(String roomId, String openId, boolean enable);

    /**
     * 禁言此房间的所有玩家
     *
     * @param roomId 语音房间ID，不能为空
     * @param enable true禁言，false取消禁言。
     */
    public abstract void forbidAllPlayers(String roomId, boolean enable);

    /**
     * 从当前房间切换到另一房间
     *
     * @param roomId 语音房间ID，不能为空
     */
    public abstract void switchRoom(String roomId);

    /**
     * 设置房间说话者检测，按照设定的间隔通知正在说话的玩家。
     *
     * @param roomId 语音房间ID，不能为空
     * @param periodMs 上报间隔，单位毫秒。
     */
    public abstract void enableSpeakersDetection(String roomId, int periodMs);

    /**
     * 加入小队语音房间
     *
     * @param roomId 房间ID，不能为空
     */
    public abstract void joinTeamRoom(String roomId);

    /**
     * 加入阵营语音房间
     *
     * @param roomId 房间ID，不能为空
     * @param role 玩家角色
     */
    public abstract void joinNationalRoom(String roomId, int role);

    /**
     * 加入范围语音房间
     *
     * @param roomId 房间ID，不能为空
     */
    public abstract void joinRangeRoom(String roomId);

    /**
     * 设置语音接收范围
     *
     * @param distance 接收范围
     * @return int
     */
    public abstract int setAudioRecvRange(int distance);

    /**
     * 清除所有远端玩家语音位置
     *
     * @return int
     */
    public abstract int clearAllRemotePositions();

    /**
     * 清除指定用户的远端语音位置
     *
     * @param openId 用户openId
     * @return int
     */
    public abstract int clearRemotePlayerPosition(String openId);

    /**
     * 更新多个远端玩家位置
     *
     * @param players 设置远端位置
     */
    public abstract int updateRemotePosition(List<RemotePlayerPosition> players);

    /**
     * 更新本地语音位置
     *
     * @param position 设置本地位置
     */
    public abstract int updateSelfPosition(SelfPosition position);

    /**
     * 开始播放指定音频，可以播放本地文件
     *
     * @param audioInfo 音频片段信息
     */
    public abstract int playLocalAudioClip(LocalAudioInfo audioInfo);

    /**
     * 暂停播放指定音频
     *
     * @param soundId 音频soundId
     */
    public abstract int pauseLocalAudioClip(int soundId);

    /**
     * 恢复播放指定音频
     *
     * @param soundId 音频soundId
     */
    public abstract int resumeLocalAudioClip(int soundId);

    /**
     * 恢复播放所有音频
     */
    public abstract int resumeAllLocalAudioClips();

    /**
     * 暂停播放所有音频
     */
    public abstract int pauseAllLocalAudioClips();

    /**
     * 停止播放指定音频
     *
     * @param soundId 音频soundId
     */
    public abstract int stopLocalAudioClip(int soundId);

    /**
     * 停止播放所有音频
     */
    public abstract int stopAllLocalAudioClips();

    /**
     * 设置指定音频声量
     *
     * @param soundId id
     * @param micFinalVolume 音量
     */
    public abstract int setVolumeOfLocalAudioClip(int soundId, int micFinalVolume);

    /**
     * 获取指定音频声量
     *
     * @param soundId id
     */
    public abstract int getVolumeOfLocalAudioClip(int soundId);

    /**
     * 设置所有音频声量
     *
     * @param micFinalVolume 音量
     */
    public abstract int setLocalAudioClipsVolume(int micFinalVolume);

    /**
     * 获取所有音频声量
     */
    public abstract int getLocalAudioClipsVolume();

    /**
     * 初始化空间音频
     */
    public abstract int initSpatialSound(GameSoundPlug iGameSoundPlug);
}
