/*
 * Runs a proxy call context through one static SimpleSync, so every proxy shares one lock and one
 * callback latch; syncContext must be set before execute.
 */
package com.huawei.game.common.lock;

/**
 * 同步执行类
 */
public class SyncExecutor {
    public static final SimpleSync SYNC = new SimpleSync();

    public IDynamicProxyContext syncContext;

    public static SyncExecutor newInstance() {
        return new SyncExecutor();
    }

    public Object execute() throws Throwable {
        return SYNC.sync(syncContext);
    }

    public SyncExecutor syncContext(IDynamicProxyContext syncContext) {
        this.syncContext = syncContext;
        return this;
    }
}
