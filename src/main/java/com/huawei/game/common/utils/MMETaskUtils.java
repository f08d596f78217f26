/*
 * Turns an asynchronous Task into a blocking call. await registers one listener and waits up to
 * the given time. The listener's latch is released by the task's success, failure or cancellation.
 * getResult then either rethrows the task's exception or returns its result.
 */
package com.huawei.game.common.utils;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 异步任务相关工具类.
 *
 */
public class MMETaskUtils {
    /**
     * 同步等待异步任务结果.
     *
     * @param task 异步任务
     * @param time 超时时间
     * @param timeUnit 时间单位
     * @throws Exception 异常
     * @return 异步任务结果
     */
    public static <TResult> TResult await(Task<TResult> task, long time, TimeUnit timeUnit) throws Exception {
        // An already finished task skips listener registration and waiting entirely.
        if (!task.isComplete()) {
            SyncListener<TResult> syncListener = new SyncListener<>();
            // Success, failure and cancel callbacks all release the latch, and all run on the HTTPS
            // pool's default executor.
            task.addOnSuccessListener(SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(), syncListener)
                    .addOnFailureListener(SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(), syncListener)
                    .addOnCanceledListener(SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(), syncListener);
            // Returns false when the timeout elapses first; an interrupt while waiting propagates
            // as InterruptedException.
            boolean isFinished = syncListener.await(time, timeUnit);
            if (!isFinished) {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }
        return getResult(task);
    }

    /**
     * A one-shot latch with count 1: the first callback opens it, and later callbacks have no
     * further effect.
     */
    public static class SyncListener<TResult>
            implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {
        public final CountDownLatch countDownLatch = new CountDownLatch(1);

        @Override
        public final void onSuccess(TResult someResult) {
            countDownLatch.countDown();
        }

        @Override
        public final void onFailure(Exception ex) {
            countDownLatch.countDown();
        }

        @Override
        public void onCanceled() {
            countDownLatch.countDown();
        }

        public void await() throws InterruptedException {
            countDownLatch.await();
        }

        public boolean await(long time, TimeUnit unit) throws InterruptedException {
            return countDownLatch.await(time, unit);
        }
    }

    /**
     * A stored exception takes priority over the result, so a failed task throws here instead of
     * returning a value.
     */
    public static <TResult> TResult getResult(Task<TResult> task) throws Exception {
        if (task.getException() != null) {
            throw task.getException();
        }
        return task.getResult();
    }
}
