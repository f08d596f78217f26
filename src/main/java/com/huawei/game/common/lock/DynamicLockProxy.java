/*
 * Wraps a target in a JDK proxy so each interface call goes through the shared SimpleSync, which
 * serialises @Sync methods and lets @SyncCallback methods release them.
 */
package com.huawei.game.common.lock;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 动态代理对象，关键逻辑
 */
public class DynamicLockProxy implements InvocationHandler  {

    public Object target;

    public DynamicLockProxy(Object target) {
        this.target = target;
    }

    /**
     * 获取动态代理对象
     *
     * @param target 目标对象 只支持实现了接口的类
     * @return 代理对象
     */
    public static <T> T getLockProxy(T target) {
        DynamicLockProxy dynamicLockProxy = new DynamicLockProxy(target);
        // getInterfaces lists only interfaces the target's own class declares, so ones inherited
        // from a superclass are not proxied.
        return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(),
            dynamicLockProxy);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        IDynamicProxyContext syncContext = new DynamicProxyContext(method, args, target);
        return SyncExecutor.newInstance().syncContext(syncContext).execute();
    }
}
