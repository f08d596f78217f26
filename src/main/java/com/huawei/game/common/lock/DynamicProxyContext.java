/*
 * Captures one proxied call (method, arguments, target) so SimpleSync can read its @Sync or
 * @SyncCallback annotation and then run it.
 */
package com.huawei.game.common.lock;

import com.huawei.game.common.lock.annotation.Sync;
import com.huawei.game.common.lock.annotation.SyncCallback;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 动态代理的上下文
 */
public class DynamicProxyContext implements IDynamicProxyContext {

    public Method method;

    public Object[] params;

    public Object target;

    public DynamicProxyContext(Method method, Object[] params, Object target) {
        this.method = method;
        // Arguments are copied here and again in params(), so later changes to the caller's array
        // or the returned array do not alter what process passes on; the copy is shallow.
        this.params = params == null ? null : Arrays.copyOf(params, params.length);
        this.target = target;
    }

    @Override
    public SyncCallback getCallbackAnnotation() {
        return method.getAnnotation(SyncCallback.class);
    }

    @Override
    public Sync getSyncAnnotation() {
        return method.getAnnotation(Sync.class);
    }

    @Override
    public Method method() {
        return method;
    }

    @Override
    public Object[] params() {
        return params == null ? null : Arrays.copyOf(params, params.length);
    }

    @Override
    public Object process() throws Throwable {
        return method.invoke(target, params);
    }
}
