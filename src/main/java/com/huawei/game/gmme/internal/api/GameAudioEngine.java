package com.huawei.game.gmme.internal.api;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.VoiceParam;

/**
 * 音频消息服务对外接口类
 */
public abstract class GameAudioEngine {
    /**
     * 初始化语音消息服务
     *
     * @param param 引擎创建参数
     * @param handler 回调处理函数
     * @return boolean 是否初始化成功，true初始化成功，false初始化失败
     */
    public abstract boolean init(EngineCreateParams param, IGameMMEEventHandler handler);

    /**
     * 销毁语音消息服务
     */
    public abstract void destroy();

    /**
     *
     * 根据传入的语音转文本参数开启大厅语音转文本功能。
     *
     * @param param 语音转文本参数
     */
    public abstract void startRecordAudioToText(VoiceParam param);

    /**
     *
     * 停止大厅语音转文本功能。
     */
    public abstract void stopRecordAudioToText();

    /**
     * 开始录制音频消息
     */
    public abstract void startRecordAudioMsg(String filePath);

    /**
     * 停止录制音频消息
     */
    public abstract void stopRecordAudioMsg();

    /**
     * 上传指定路径的音频文件
     *
     * @param path 文件路径（本地文件，不能为null）
     * @param contentType 内容类型（1： 自定义语音房+全国服务-RTC；  2：自定义语音房+全球服务-RTC； 3：IM语音房-聊天室服务； ）
     */
    public abstract void uploadAudioMsgFile(String path, int contentType);

    /**
     * 下载指定fileId的音频文件
     *
     * @param fileId 下载指定fileId的音频文件
     * @param type 内容类型（1： 自定义语音房+全国服务-RTC；  2：自定义语音房+全球服务-RTC； 3：IM语音房-聊天室服务； ）
     * @param path 文件路径（不能为null）,将下载文件存放到该指定的路径下。
     */
    public abstract void downloadAudioMsgFile(String fileId, String path, int type);

    /**
     * 获取指定路径音频文件的信息
     *
     * @param filePath 音频文件路径（本地文件，不能为null）
     * @return AudioMsgFileInfo | null 音频文件信息
     */
    public abstract AudioMsgFileInfo getAudioMsgFileInfo(String filePath);

    /**
     * 播放指定路径的音频文件
     *
     * @param filePath 本地文件路径（不能为null）
     */
    public abstract void playAudioMsg(String filePath);

    /**
     * 停止播放音频消息
     */
    public abstract void stopPlayAudioMsg();
}
