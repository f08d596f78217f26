package com.huawei.game.gmme.model;

import android.content.Context;

import com.huawei.game.common.utils.StringUtil;

/**
 * 基础服务实例创建参数，用于SDK初始化
 */
public class EngineCreateParams {
    /**
     * Context，用于获取SDK相关资源和能力。
     */
    public Context context;

    /**
     * 联盟联登返回的accessToken
     */
    public String cpAccessToken;

    /**
     * AGC联盟应用ID
     */
    public String agcAppId;

    /**
     * SDK获取联盟鉴权信息
     */
    public String apiKey;

    /**
     * SDK获取联盟鉴权信息
     */
    public String clientId;

    /**
     * SDK获取联盟鉴权信息
     */
    public String clientSecret;

    /**
     * 国家代码，用于区分游戏区域。参考ISO-3166-1标准，取值为国家或地区二位大写字母标识。例如：CH、US、CA、HK等。
     */
    public String countryCode = "CN";

    /**
     * 是否启用日志
     */
    public boolean logEnable = true;

    /**
     * 日志等级
     */
    public int logLevel = 4;

    /**
     * 日志路径
     */
    public String logPath = "";

    /**
     * 日志文件大小
     */
    public int logSize = 10485760;

    /**
     * 日志文件最大备份个数
     */
    public int logFileCount = 10;

    /**
     * openId
     */
    public String openId;

    /**
     * SDK获取的sign
     */
    public String sign;

    /**
     * socket 连接Authorization含有的时间
     */
    public String timestamp;

    /**
     * Nonce
     */
    public String nonce;

    /**
     * 获取是否启用日志
     *
     * @return boolean
     */
    public boolean isLogEnable() {
        // Fields are public, so code that assigns them directly skips the platformNormalization
        // applied by the setters below.
        return logEnable;
    }

    /**
     * 获取日志等级
     *
     * @return int
     */
    public int getLogLevel() {
        return logLevel;
    }

    /**
     * 获取日志文件路径
     *
     * @return logPath 日志文件路径
     */
    public String getLogPath() {
        return logPath;
    }

    /**
     * 获取日志文件大小
     *
     * @return logSize 日志文件大小
     */
    public int getLogSize() {
        return logSize;
    }

    /**
     * 获取联盟agc分配给游戏的id
     *
     * @return agcAppId agc分配给游戏的id
     */
    public String getAgcAppId() {
        return agcAppId;
    }

    /**
     * 获取联盟sdk获取联盟鉴权信息
     *
     * @return apiKey sdk获取联盟鉴权信息
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * 获取联盟sdk获取联盟鉴权信息
     *
     * @return clientId sdk获取联盟鉴权信息
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * 获取联盟sdk获取联盟鉴权信息
     *
     * @return clientSecret sdk获取联盟鉴权信息
     */
    public String getClientSecret() {
        return clientSecret;
    }

    /**
     * 获取context
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取国家区域码
     *
     * @return countryCode 国家区域码
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * 获取联盟联登返回的accessToken
     *
     * @return cpAccessToken 联登返回的accessToken
     */
    public String getCpAccessToken() {
        return cpAccessToken;
    }

    /**
     * 获取日志文件最大备份个数
     *
     * @return logFileCount 日志文件最大备份个数
     */
    public int getLogFileCount() {
        return logFileCount;
    }

    /**
     * 获取openId
     *
     * @return String
     */
    public String getOpenId() {
        return openId;
    }

    /**
     * 获取sign
     *
     * @return String
     */
    public String getSign() {
        return sign;
    }

    /**
     * 获取timestamp
     *
     * @return String
     */
    public String getTimeStamp() {
        // The accessor pair is spelled TimeStamp, while the field is timestamp.
        return timestamp;
    }

    /**
     * 获取nonce
     *
     * @return nonce
     */
    public String getNonce() {
        return nonce;
    }

    /**
     * 设置联盟agc分配给游戏的id
     *
     * @param agcAppId agc分配给游戏的id
     */
    public void setAgcAppId(String agcAppId) {
        // Ids, keys, secrets, countryCode, logPath, sign, timestamp and nonce all pass through
        // StringUtil.platformNormalization before being stored.
        this.agcAppId = StringUtil.platformNormalization(agcAppId);
    }

    /**
     * 设置联盟sdk获取联盟鉴权信息
     *
     * @param apiKey sdk获取联盟鉴权信息
     */
    public void setApiKey(String apiKey) {
        this.apiKey = StringUtil.platformNormalization(apiKey);
    }

    /**
     * 设置联盟sdk获取联盟鉴权信息
     *
     * @param clientId sdk获取联盟鉴权信息
     */
    public void setClientId(String clientId) {
        this.clientId = StringUtil.platformNormalization(clientId);
    }

    /**
     * 设置联盟sdk获取联盟鉴权信息
     *
     * @param clientSecret sdk获取联盟鉴权信息
     */
    public void setClientSecret(String clientSecret) {
        this.clientSecret = StringUtil.platformNormalization(clientSecret);
    }

    /**
     * 设置context
     *
     * @param context context
     */
    public void setContext(Context context) {
        // Context is stored as given, with no normalization.
        this.context = context;
    }

    /**
     * 设置国家区域码
     *
     * @param countryCode 国家区域码
     */
    public void setCountryCode(String countryCode) {
        // Without a setter call, countryCode keeps its default "CN", which has not gone through
        // platformNormalization.
        this.countryCode = StringUtil.platformNormalization(countryCode);
    }

    /**
     * 设置联盟联登返回的accessToken
     *
     * @param cpAccessToken 联登返回的accessToken
     */
    public void setCpAccessToken(String cpAccessToken) {
        // Unlike the other credential setters, cpAccessToken is stored as given, without
        // platformNormalization.
        this.cpAccessToken = cpAccessToken;
    }

    /**
     * 设置是否启用日志
     *
     * @param autoLog 是否启用日志
     */
    public void setLogEnable(boolean autoLog) {
        this.logEnable = autoLog;
    }

    /**
     * 设置日志文件最大备份个数
     *
     * @param logFileCount 日志文件最大备份个数
     */
    public void setLogFileCount(int logFileCount) {
        this.logFileCount = logFileCount;
    }

    /**
     * 设置日志等级
     *
     * @param logLevel 日志等级
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * 设置日志文件路径
     *
     * @param logPath 日志文件路径
     */
    public void setLogPath(String logPath) {
        this.logPath = StringUtil.platformNormalization(logPath);
    }

    /**
     * 设置日志文件大小
     *
     * @param logSize 日志文件大小
     */
    public void setLogSize(int logSize) {
        // The default 10485760 is 10 × 1024 × 1024. The value is stored unchecked, so zero or a
        // negative number is accepted here.
        this.logSize = logSize;
    }

    /**
     * 设置openId
     *
     * @param openId openId
     */
    public void setOpenId(String openId) {
        this.openId = StringUtil.platformNormalization(openId);
    }

    /**
     * 设置sign
     *
     * @param sign sign
     */
    public void setSign(String sign) {
        this.sign = StringUtil.platformNormalization(sign);
    }

    /**
     * 设置时间戳
     *
     * @param timestamp 时间戳
     */
    public void setTimeStamp(String timestamp) {
        this.timestamp = StringUtil.platformNormalization(timestamp);
    }

    /**
     * 设置nonce
     *
     * @param nonce nonce
     */
    public void setNonce(String nonce) {
        this.nonce = StringUtil.platformNormalization(nonce);
    }

    @Override
    public String toString() {
        // clientId, clientSecret, agcAppId, apiKey, cpAccessToken, openId and sign print as a
        // fixed "******", so this string can go to logs without them. countryCode, logEnable,
        // logPath, logSize, nonce and timestamp print in full. context, logLevel and logFileCount
        // are left out. A new secret field has to be masked here by hand.
        return "EngineCreateParams ["
                + "countryCode: "
                + countryCode
                + ", "
                + "clientId: ******"
                + ", "
                + "clientSecret: ******"
                + ", "
                + "agcAppId: ******"
                + ", "
                + "apiKey: ******"
                + ", "
                + "cpAccessToken: ******"
                + ", "
                + "logEnable: "
                + logEnable
                + ", "
                + "logPath: "
                + logPath
                + ", "
                + "logSize: "
                + logSize
                + ", "
                + "openId: ******"
                + ", "
                + "sign: ******"
                + ", "
                + "nonce: "
                + nonce
                + ", "
                + "timestamp: "
                + timestamp
                + ", "
                + "]";
    }
}
