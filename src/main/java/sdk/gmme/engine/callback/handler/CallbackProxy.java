/*
 * Forwards each method call made through a dynamic proxy to target on the callback thread pool, so
 * the proxy call returns null at once without waiting for the target method to run.
 */
package sdk.gmme.engine.callback.handler;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 回调转发代理处理类
 *
 */
public class CallbackProxy implements InvocationHandler {
    public static final String TAG = "Hwat.Hwbr.Hwat.Hwat.Hwat.Hwbr";

    public Object target;

    public CallbackProxy(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        SdkThreadPool.CALL_BACK_THREAD_POOL.defaultExecutor().execute(() -> {
            dispatch(method, args);
        });
        return null;
    }

    private void dispatch(Method method, Object[] args) {
        try {
            // An exception thrown by the target arrives wrapped in InvocationTargetException and
            // is logged on the pool thread, not passed back to the caller.
            method.invoke(target, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            LogUtil.e(TAG, "call back event error.", e);
        }
    }
}
