/*
 * Holds the voice-to-text settings: an on/off flag, a recognition service host, a heartbeat
 * period, a country code and a voice slice duration. Each field carries @Result and @Field with
 * its own Java name as the key, so renaming a field leaves those key strings unchanged. All fields
 * are public and every setter stores its argument without any check.
 */
package com.huawei.game.gmme.model;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

/**
 * 语音模块配置
 *
 */
public class VoiceToTextParams {
    /**
     * 开启语音识别
     */
    @Result("enable")
    @Field("enable")
    public Integer enable;
    /**
     * 语音识别服务地址
     */
    @Result("mlAsrHost")
    @Field("mlAsrHost")
    public String mlAsrHost;
    /**
     * 语音转文字监测心跳时长
     */
    @Result("heartbeatPeriod")
    @Field("heartbeatPeriod")
    public int heartbeatPeriod;

    /**
     * 国家码
     */
    @Result("countryCode")
    @Field("countryCode")
    public String countryCode;


    /**
     * 语音分段时长
     */
    @Result("voiceSliceDuration")
    @Field("voiceSliceDuration")
    public int voiceSliceDuration;
    /**
     * 获取enable
     *
     * @return 返回enable
     */
    public Integer getEnable() {
        // enable is a boxed Integer, so this returns null when it was never set, and unboxing that
        // to int in a caller throws NullPointerException.
        return enable;
    }

    /**
     * 设置enable
     *
     * @param enable enable
     */
    public void setEnable(Integer enable) {
        // Null is accepted and stored as given; no range of values is enforced here.
        this.enable = enable;
    }

    /**
     * 获取mlAsrHost
     *
     * @return 返回mlAsrHost
     */
    public String getMlAsrHost() {
        // The host is kept exactly as set; no format or scheme check happens in this class.
        return mlAsrHost;
    }

    /**
     * 设置mlAsrHost
     *
     * @param mlAsrHost mlAsrHost
     */
    public void setMlAsrHost(String mlAsrHost) {
        this.mlAsrHost = mlAsrHost;
    }

    /**
     * 获取heartbeatPeriod
     *
     * @return 返回heartbeatPeriod
     */
    public int getHeartbeatPeriod() {
        // A primitive int, so it reads 0 on a new instance; the class fixes no unit for it.
        return heartbeatPeriod;
    }

    /**
     * 设置heartbeatPeriod
     *
     * @param heartbeatPeriod heartbeatPeriod
     */
    public void setHeartbeatPeriod(int heartbeatPeriod) {
        // Negative or zero values are stored unchanged.
        this.heartbeatPeriod = heartbeatPeriod;
    }

    /**
     * 获取countryCode
     *
     * @return 返回countryCode
     */
    public String getCountryCode() {
        // Null until set.
        return countryCode;
    }

    /**
     * 设置countryCode
     *
     * @param countryCode countryCode
     */
    public void setCountryCode(String countryCode) {
        // Stored as given, without any length or format check.
        this.countryCode = countryCode;
    }


    /**
     * 获取voiceSliceDuration
     *
     * @return 返回voiceSliceDuration
     */
    public int getVoiceSliceDuration() {
        // Also 0 by default on a new instance, and it has no unit fixed here.
        return voiceSliceDuration;
    }

    /**
     * 设置 voiceSliceDuration
     *
     * @param voiceSliceDuration voiceSliceDuration
     */
    public void setVoiceSliceDuration(int voiceSliceDuration) {
        // Accepts any int, including 0 or negative values.
        this.voiceSliceDuration = voiceSliceDuration;
    }
}
