/*
 * Only the annotation is declared here, and RUNTIME retention keeps it readable through
 * reflection. The lock wait is always in milliseconds while the callback wait uses timeUnit, so
 * the defaults give 10 seconds for both.
 */
package com.huawei.game.common.lock.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * Marks a method that SimpleSync runs under its lock, holding it until a @SyncCallback method
 * runs or timeout passes.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Sync {
    /**
     * Milliseconds to wait for the lock.
     */
    long waitLockTime() default 10000;

    /**
     * How long to wait for the callback, in timeUnit; long enough for an RTC callback.
     */
    long timeout() default 10;

    TimeUnit timeUnit() default TimeUnit.SECONDS;
}
