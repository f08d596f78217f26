/*
 * Pairs a user's openId with an integer volume and prints both in toString; the fields are public,
 * with getters only.
 */
package com.huawei.game.gmme.model;

/**
 * 远端人音频音量
 *
 */
public class VolumeInfo {

    /**
     * 用户唯一ID
     */
    public String openId;
    /**
     * 音量值
     */
    public int volume;

    /**
     * Leaves openId null and volume 0.
     */
    public VolumeInfo() {
    }

    public String getOpenId() {
        return openId;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public String toString() {
        // For openId "a" and volume 5 this builds VolumeInfo{openId='a', volume=5}; a null openId
        // prints as null inside the quotes.
        final StringBuffer sb = new StringBuffer("VolumeInfo{");
        sb.append("openId='").append(openId).append('\'');
        sb.append(", volume=").append(volume);
        sb.append('}');
        return sb.toString();
    }

    public VolumeInfo(String openId, int volume) {
        this.openId = openId;
        this.volume = volume;
    }
}
