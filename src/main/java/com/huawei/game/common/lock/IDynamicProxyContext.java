package com.huawei.game.common.lock;

import com.huawei.game.common.lock.annotation.Sync;
import com.huawei.game.common.lock.annotation.SyncCallback;

import java.lang.reflect.Method;

/**
 * 动态代理的上下文
 */
public interface IDynamicProxyContext {

    /**
     * callback annotation
     *
     * @return callback annotation
     */
    SyncCallback getCallbackAnnotation();

    /**
     * sync annotation
     *
     * @return sync annotation
     */
    Sync getSyncAnnotation();

    /**
     * method
     *
     * @return the calling mothod
     */
    Method method();

    /**
     * params
     *
     * @return method params
     */
    Object[] params();

    /**
     * process logic
     *
     * @return the result
     * @throws Throwable if any error happned
     */
    Object process() throws Throwable;

}
