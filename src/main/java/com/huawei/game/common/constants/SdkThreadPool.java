/*
 * Exposes seven named executors through one interface: each constant is an anonymous
 * implementation that owns a ThreadPoolExecutor and returns it from defaultExecutor. All seven are
 * built together when the interface is first initialized, and threads start only as tasks arrive.
 * Every pool uses an unbounded LinkedBlockingQueue, so tasks wait in FIFO order instead of being
 * rejected, and a pool never grows past its core size. The single-thread pools therefore run their
 * tasks strictly one after another in submission order.
 */
package com.huawei.game.common.constants;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * sdk线程池管理
 */
public interface SdkThreadPool {

    /**
     * 默认线程 corePoolSize
     */
    int DEFAULT_CORE_POOL_SIZE = 5;

    /**
     * 默认线程 maximumPoolSize
     */
    int DEFAULT_IMUM_POOL_SIZE = 5;

    /**
     * http corePoolSize
     */
    int HTTP_CORE_POOL_SIZE = 5;

    /**
     * http maximumPoolSize
     */
    int HTTP_MAX_IMUM_POOL_SIZE = 5;

    /**
     * 线程空闲存活时间（秒）
     */
    long KEEP_ALIVE_TIME = 300;

    /**
     * @Description 单线程执行登入登出等操作，保证请求顺序
     */
    SdkThreadPool OPERATE_THREAD_POOL = new SdkThreadPool() {

        /**
         * 单线程执行，保证请求顺序
         */
        public Executor executor = new ThreadPoolExecutor(1, 1, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> new Thread(r, "GMME-Operate-Thread"));

        // The public executor field is not visible through the SdkThreadPool type, so callers
        // reach the pool only through this method, which returns the same instance every time.
        @Override
        public Executor defaultExecutor() {
            return executor;
        }
    };

    /**
     * @Description Https 线程池
     */
    SdkThreadPool HTTPS_THREAD_POOL = new SdkThreadPool() {

        // Up to five threads, all named GMME-Https-Thread, so log lines cannot tell them apart by
        // name; with an unbounded queue, extra requests wait rather than spawning a sixth thread.
        public Executor executor = new ThreadPoolExecutor(HTTP_CORE_POOL_SIZE, HTTP_MAX_IMUM_POOL_SIZE, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> new Thread(r, "GMME-Https-Thread"));

        @Override
        public Executor defaultExecutor() {
            return executor;
        }
    };

    /**
     * @Description 回调线程池
     */
    SdkThreadPool CALL_BACK_THREAD_POOL = new SdkThreadPool() {
        public Executor executor = new ThreadPoolExecutor(1, 1, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> new Thread(r, "GMME-CallBack-Thread"));

        @Override
        public Executor defaultExecutor() {
            return executor;
        }
    };

    /**
     * @Description 默认线程池
     */
    SdkThreadPool DEFAULT_THREAD_POOL = new SdkThreadPool() {
        // Five threads sharing the name GMME-Default-Thread; tasks may run concurrently, so no
        // ordering holds between them.
        public Executor executor = new ThreadPoolExecutor(DEFAULT_CORE_POOL_SIZE, DEFAULT_IMUM_POOL_SIZE,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                r -> new Thread(r, "GMME-Default-Thread"));

        @Override
        public Executor defaultExecutor() {
            return executor;
        }
    };

    /**
     * 用于ha sdk线程池
     */
    SdkThreadPool HA_THREAD_POOL = new SdkThreadPool() {
        public Executor executor = new ThreadPoolExecutor(1, 1, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> new Thread(r, "GMME-HASDK-Thread"));

        @Override
        public Executor defaultExecutor() {
            return executor;
        }
    };


    /**
     * 用于调用范围语音接口线程池
     */
    SdkThreadPool RANGE_VOICE_THREAD_POOL = new SdkThreadPool() {
        public Executor executor = new ThreadPoolExecutor(1,
                1,
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                r -> new Thread(r, "GMME-RANGE-VOICE-Thread"));

        @Override
        public Executor defaultExecutor() {
            return executor;
        }
    };

    /**
     * 用于RTM重连线程池
     */
    SdkThreadPool RTM_RECONNECT_THREAD_POOL = new SdkThreadPool() {
        public Executor executor = new ThreadPoolExecutor(1, 1, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> new Thread(r, "RTM-RECONNECT-Thread"));

        @Override
        public Executor defaultExecutor() {
            return executor;
        }
    };

    /**
     * Each constant returns its own executor; work submitted to different pools has no ordering
     * relative to each other.
     */
    Executor defaultExecutor();
}
