/*
 * Holds the parameters for the underlying voice, range-voice, spatial-audio and RTM services. Each
 * field carries @Result and @Field with the same key string. Most limits start from a default that
 * stays until overwritten, such as 14 subscribers, 50 channels, 1024 text length and 32768 binary
 * length. collectUrl, heartbeatPeriod, rtcAppId and voiceToTextParams have no default and start as
 * null. All values are boxed and public, so any of them can be null. Only four setters exist, so
 * the other fields can be written only through the public fields.
 */
package com.huawei.game.gmme.model;

import com.huawei.game.common.annotation.Field;
import com.huawei.game.common.annotation.Result;

/**
 * 基础语音底层服务相关参数
 */
public class ServiceParams {
    /**
     * （3DRTE）用于指定接口地址
     */
    @Result("collectURL")
    @Field("collectURL")
    public String collectUrl;

    /**
     * 心跳周期
     */
    @Result("heartbeatPeriod")
    @Field("heartbeatPeriod")
    public Long heartbeatPeriod;

    /**
     * RTC应用标识
     */
    @Result("rtcAppId")
    @Field("rtcAppId")
    public String rtcAppId;

    /**
     * 收听范围内最大的开麦用户数
     */
    @Result("rangeVoiceMaxSubscriber")
    @Field("rangeVoiceMaxSubscriber")
    public Integer rangeVoiceMaxSubscriber = 14;

    /**
     * rangeVoice 位置更新的最小间隔
     */
    @Result("rangeVoiceUpdateInterval")
    @Field("rangeVoiceUpdateInterval")
    public Long rangeVoiceUpdateInterval = 1L;

    /**
     * 3D语音 位置上报间隔
     */
    @Result("spatialAudioUpdateInterval")
    @Field("spatialAudioUpdateInterval")
    public Long spatialAudioUpdateInterval = 1L;

    /**
     * 指定语音转文本接口地址和其他参数
     */
    @Result("voiceToTextParams")
    @Field("voiceToTextParams")
    public VoiceToTextParams voiceToTextParams;

    /**
     * rtm订阅频道的最大数量
     */
    @Result("rtmSubscribeChannelMaxLimit")
    @Field("rtmSubscribeChannelMaxLimit")
    public Integer rtmSubscribeChannelMaxLimit = 50;

    /**
     * rtm文本消息的最大长度
     */
    @Result("rtmTextMessageMaxLength")
    @Field("rtmTextMessageMaxLength")
    public Integer rtmTextMessageMaxLength = 1024;

    /**
     * rtm二进制消息的最大长度
     */
    @Result("rtmBinaryMessageMaxLength")
    @Field("rtmBinaryMessageMaxLength")
    public Integer rtmBinaryMessageMaxLength = 32 * 1024;

    /**
     * rtm频道一次可接收的最大用户数
     */
    @Result("rtmMessageChannelMaxReceivers")
    @Field("rtmMessageChannelMaxReceivers")
    public Integer rtmMessageChannelMaxReceivers = 50;

    /**
     * rtm房间属性个数,包含游戏侧服务属性
     */
    @Result("rtmPropertyMaxCount")
    @Field("rtmPropertyMaxCount")
    public Integer rtmPropertyMaxCount = 5;

    /**
     * rtm属性的key最大长度
     */
    @Result("rtmPropertyKeyMaxLength")
    @Field("rtmPropertyKeyMaxLength")
    public Integer rtmPropertyKeyMaxLength = 100;

    /**
     * rtm 属性的value最大长度,包含游戏侧服务属性
     */
    @Result("rtmPropertyValueMaxLength")
    @Field("rtmPropertyValueMaxLength")
    public Integer rtmPropertyValueMaxLength = 1948;

    /**
     * rtm 一次查询玩家属性的最大数量
     */
    @Result("rtmPlayerPropertyQueryMaxNum")
    @Field("rtmPlayerPropertyQueryMaxNum")
    public Integer rtmPlayerPropertyQueryMaxNum = 100;

    /**
     * 获取3DRTE服务平台的地址
     *
     * @return collectURL 3DRTE服务平台的地址
     */
    public String getCollectUrl() {
        // Null until assigned, since there is no default. Its annotation key is spelled
        // collectURL, unlike the field name.
        return collectUrl;
    }

    /**
     * 获取心跳周期
     *
     * @return heartbeatPeriod 心跳周期
     */
    public Long getHeartbeatPeriod() {
        // Returns a boxed Long with no default, so a caller that unboxes it to long gets a
        // NullPointerException when no period was supplied.
        return heartbeatPeriod;
    }

    /**
     * 获取收听范围内最大的开麦用户数
     *
     * @return rangeVoiceMaxSubscriber 收听范围内最大的开麦用户数
     */
    public Integer getRangeVoiceMaxSubscriber() {
        // Returns 14 unless the field or the setter replaced it.
        return rangeVoiceMaxSubscriber;
    }

    /**
     * 获取rangeVoice 位置更新的最小间隔
     *
     * @return rangeVoiceUpdateInterval rangeVoice 位置更新的最小间隔
     */
    public Long getRangeVoiceUpdateInterval() {
        // Defaults to 1. No unit is fixed in this class.
        return rangeVoiceUpdateInterval;
    }

    /**
     * 获取RTC应用标识.
     *
     * @return rtcAppId RTC应用标识
     */
    public String getRtcAppId() {
        // No default, so this is null until assigned.
        return rtcAppId;
    }

    /**
     * 获取rtm二进制消息的最大长度（单位：Byte）
     *
     * @return rtmBinaryMessageMaxLength
     */
    public Integer getRtmBinaryMessageMaxLength() {
        // The default 32 * 1024 gives 32768 bytes, thirty-two times the 1024 default for text
        // messages.
        return rtmBinaryMessageMaxLength;
    }

    /**
     * 获取频道一次可接收的最大用户数
     *
     * @return rtmMessageChannelMaxReceivers
     */
    public Integer getRtmMessageChannelMaxReceivers() {
        return rtmMessageChannelMaxReceivers;
    }

    /**
     * 一次查询最大属性数
     *
     * @return rtmPlayerPropertyQueryMaxNum
     */
    public Integer getRtmPlayerPropertyQueryMaxNum() {
        return rtmPlayerPropertyQueryMaxNum;
    }

    /**
     * 获取属性key的最大长度
     *
     * @return rtmPropertyKeyMaxLength
     */
    public Integer getRtmPropertyKeyMaxLength() {
        // Defaults to 100.
        return rtmPropertyKeyMaxLength;
    }

    /**
     * 获取自定义的房间属性的最大数目（包含业务侧设置的属性）
     *
     * @return rtmPropertyMaxCount
     */
    public Integer getRtmPropertyMaxCount() {
        return rtmPropertyMaxCount;
    }

    /**
     * 获取自定义的房间属性的value值最大长度（包含业务侧设置的属性）
     *
     * @return rtmPropertyValueMaxLength
     */
    public Integer getRtmPropertyValueMaxLength() {
        // Defaults to 1948.
        return rtmPropertyValueMaxLength;
    }

    /**
     * 获取订阅频道的最大数量
     *
     * @return rtmSubscribeChannelMaxLimit
     */
    public Integer getRtmSubscribeChannelMaxLimit() {
        // Defaults to 50, the same value as the per-channel receiver limit.
        return rtmSubscribeChannelMaxLimit;
    }

    /**
     * 获取RTM消息文本的最大长度。
     *
     * @return rtmTextMessageMaxLength
     */
    public Integer getRtmTextMessageMaxLength() {
        return rtmTextMessageMaxLength;
    }

    /**
     * 获取3D语音 位置上报间隔
     *
     * @return spatialAudioUpdateInterval 3D语音 位置上报间隔
     */
    public Long getSpatialAudioUpdateInterval() {
        // Defaults to 1, the same starting value as the range-voice interval.
        return spatialAudioUpdateInterval;
    }

    /**
     * 获取语音转文本参数信息
     *
     * @return voiceToTextParams 语音转文本参数信息
     */
    public VoiceToTextParams getVoiceToTextParams() {
        // Null until assigned, since there is no default object.
        return voiceToTextParams;
    }

    /**
     * 设置收听范围内最大的开麦用户数
     *
     * @param rangeVoiceMaxSubscriber 收听范围内最大的开麦用户数
     */
    public void setRangeVoiceMaxSubscriber(Integer rangeVoiceMaxSubscriber) {
        // Accepts null, which replaces the default 14 and makes the getter return null.
        this.rangeVoiceMaxSubscriber = rangeVoiceMaxSubscriber;
    }

    /**
     * 设置rangeVoice 位置更新的最小间隔
     *
     * @param rangeVoiceUpdateInterval rangeVoice 位置更新的最小间隔
     */
    public void setRangeVoiceUpdateInterval(Long rangeVoiceUpdateInterval) {
        // Replaces the default of 1. A null value is stored as given.
        this.rangeVoiceUpdateInterval = rangeVoiceUpdateInterval;
    }

    /**
     * 设置3D语音 位置上报间隔
     *
     * @param spatialAudioUpdateInterval 3D语音 位置上报间隔
     */
    public void setSpatialAudioUpdateInterval(Long spatialAudioUpdateInterval) {
        // Replaces the default of 1. A null value is stored as given.
        this.spatialAudioUpdateInterval = spatialAudioUpdateInterval;
    }

    /**
     * 设置语音转文本参数信息
     *
     * @param voiceToTextParams 语音转文本参数信息
     */
    public void setVoiceToTextParams(VoiceToTextParams voiceToTextParams) {
        // Stores the reference itself, so later changes to that object show through
        // getVoiceToTextParams.
        this.voiceToTextParams = voiceToTextParams;
    }
}
