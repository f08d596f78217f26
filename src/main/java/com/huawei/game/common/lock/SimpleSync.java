package com.huawei.game.common.lock;

import com.huawei.game.common.lock.annotation.Sync;
import com.huawei.game.common.utils.LogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 同步实现逻辑
 */
public class SimpleSync {
    public static final String TAG = SimpleSync.class.getName();

    public final Lock lock = new ReentrantLock();

    public volatile CountDownLatch callbackSyncCountDownLatch;

    public Object sync(IDynamicProxyContext syncContext) throws Throwable {
        Object rst;
        Sync voiceSync = syncContext.getSyncAnnotation();
        if (voiceSync != null) {
            LogUtil.i(TAG, syncContext.method().getName() + " invoke proxy");
            // waitLockTime is in milliseconds. If the lock is not obtained, the call falls through
            // and runs without the lock.
            boolean tryLock = lock.tryLock(voiceSync.waitLockTime(), TimeUnit.MILLISECONDS);
            if (tryLock) {
                try {
                    // The latch exists before process runs, so a @SyncCallback method that runs
                    // while process is still running releases the wait too.
                    callbackSyncCountDownLatch = new CountDownLatch(1);
                    rst = syncContext.process();
                    // The lock stays held while waiting, so other @Sync calls queue for up to
                    // timeout.
                    boolean await = callbackSyncCountDownLatch.await(voiceSync.timeout(), voiceSync.timeUnit());
                    if (await) {
                        return rst;
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, syncContext.method().getName() + " process failed, exception is " + e.getMessage());
                } finally {
                    LogUtil.i(TAG, syncContext.method().getName() + " finish, unlock sync method");
                    lock.unlock();
                }
                // 处理失败或等待回调超时都按超时处理
                LogUtil.e(TAG, syncContext.method().getName() + " sync failed, wait callback timeout");
                throw new TimeoutException();
            } else {
                LogUtil.e(TAG, syncContext.method().getName() + " sync failed, wait syncConvert method lock timeout");
            }
        }

        if (syncContext.getCallbackAnnotation() != null) {
            rst = syncContext.process();
            // The count-down comes after the callback body. If that body throws, the waiting call
            // ends by timeout. With no @Sync call made yet there is nothing to count down.
            if (callbackSyncCountDownLatch != null) {
                callbackSyncCountDownLatch.countDown();
            }
            return rst;
        }
        return syncContext.process();
    }
}
