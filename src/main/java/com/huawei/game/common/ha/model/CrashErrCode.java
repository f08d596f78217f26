/*
 * Enumerates the two crash outcome codes that the crash check reports, each carrying a fixed
 * integer code.
 */
package com.huawei.game.common.ha.model;

/**
 * 程序崩溃错误码
 */
public enum CrashErrCode {
    /**
     * 正常退出
     */
    CRASH_SUCCESS(0),
    /**
     * 意外退出
     */
    CRASH_FAILED(1);

    public final int code;

    CrashErrCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
