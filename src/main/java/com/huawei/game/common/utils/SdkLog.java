/*
 * Supplies the single shared LogAdaptor, tagged PGME, that LogUtil's level methods write through;
 * the private constructor stops other classes from creating instances.
 */
package com.huawei.game.common.utils;

import com.huawei.appgallery.log.LogAdaptor;

/**
 * SDK日志类.
 *
 */
public class SdkLog extends LogAdaptor {

    private SdkLog() {
        super("PGME", 1);
    }

    /**
     * 获取SdkLog的单例对象.
     *
     * @return SdkLog
     */
    public static SdkLog getInstance() {
        return SingleTon.instance;
    }

    public static class SingleTon {
        /**
         * SdkLog的单例对象.
         */
        public static SdkLog instance = new SdkLog();
    }
}
