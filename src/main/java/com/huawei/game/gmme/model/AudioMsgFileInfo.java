/*
 * Plain holder for one audio message file: its path, its size in bytes and its duration in
 * milliseconds. The fields are public, so the getters and setters are only one way to reach them,
 * and nothing checks that size or duration is non-negative.
 */
package com.huawei.game.gmme.model;

/**
 * 音频消息文件信息
 */
public class AudioMsgFileInfo {
    /**
     * 文件路径
     */
    public String filePath;

    /**
     * 文件大小，单位字节
     */
    public long fileSize;

    /**
     * 音频时长，单位毫秒
     */
    public int fileDuration;

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileDuration() {
        return fileDuration;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileDuration(int fileDuration) {
        this.fileDuration = fileDuration;
    }
}
