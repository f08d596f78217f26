package com.huawei.game.gmme.model;

/**
 * 音频片段访问
 */
public class LocalAudioInfo {
    /**
     * 文件路径
     */
    public String filePath;

    /**
     * 音频播放循环次数
     */
    public int loop;

    /**
     * 音频片段id
     */
    public int soundId;

    /**
     * 音频播放音量
     */
    public int volume;

    /**
     * 获取音频文件路径
     *
     * @return filePath 音频文件路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 获取音频播放循环次数
     *
     * @return loop 音频播放循环次数
     */
    public int getLoop() {
        // loop is 0 until set. Setters here store loop, soundId and volume without any range
        // check.
        return loop;
    }

    /**
     * 获取音频片段id
     *
     * @return soundId 音频片段id
     */
    public int getSoundId() {
        return soundId;
    }

    /**
     * 获取音频播放音量
     *
     * @return volume 音频播放音量
     */
    public int getVolume() {
        // volume defaults to 0 when never set. No bound is applied here.
        return volume;
    }

    /**
     * 设置音频文件路径
     *
     * @param filePath 音频文件路径
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 设置音频播放循环次数
     *
     * @param loop 音频播放循环次数
     */
    public void setLoop(int loop) {
        this.loop = loop;
    }

    /**
     * 设置音频片段id
     *
     * @param soundId 音频片段id
     */
    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    /**
     * 设置音频播放音量
     *
     * @param volume 音频播放音量
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }
}
