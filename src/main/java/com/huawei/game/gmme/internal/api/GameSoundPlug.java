package com.huawei.game.gmme.internal.api;

import com.huawei.game.gmme.model.EngineCreateParams;

/**
 * 3D音效服务对外接口类
 */
public abstract class GameSoundPlug {
    /**
     * 初始化
     *
     * @param sampleRate 输入输出音频采样率
     * @param enableCursorMode 收音方式: 立体声放音时候启动为光标收音，单声道放音启动为点收音。
     * @param range 点收音的空间。
     * @param cursorAngle 光标中间空间（度数）
     * @return int
     */
    public abstract int init(int sampleRate, boolean enableCursorMode, int range, int cursorAngle);

    /**
     * 处理语音数据
     *
     * @param uid 用户id
     * @param voiceData 语音流
     * @return int
     */
    public abstract int process(long uid, byte[] voiceData);

    /**
     * 设置本端id
     *
     * @param uid uid
     * @return int
     */
    public abstract int setSelfId(long uid);

    /**
     * 设置音频接收范围
     *
     * @param range 音频接收范围
     * @return int
     */
    public abstract int setRange(int range);

    /**
     * 更新自己的方向和位置信息
     *
     * @param selfPosition 自身位置
     * @param forward 自身方向前侧
     * @param right 自身方向右侧
     * @param up 自身方向上侧
     * @return int
     */
    public abstract int updateSelfPosition(int[] selfPosition, float[] forward, float[] right, float[] up);

    /**
     * 更新其他用户的位置信息
     *
     * @param uids 要更新位置的用户uid
     * @param forward 用户方向前侧坐标
     * @param right 用户方向右侧坐标
     * @param up 用户方向上侧坐标
     * @return int
     */
    public abstract int updateUsersPosition(long[] uids, int[] forward, int[] right, int[] up);

    /**
     * 关闭服务
     */
    public abstract void doDestroy();

    /**
     * 设置3D语音日志配置。
     *
     */
    public abstract int setLogConfig(EngineCreateParams engineCreateParams);
}
