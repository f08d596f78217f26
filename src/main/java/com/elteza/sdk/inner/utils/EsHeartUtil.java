/*
 * startHeart schedules beat on one daemon thread, once at once and then every 60 seconds, and
 * stopHeart cancels it. Both methods lock the class, so heart stays in step with the schedule.
 * Each beat copies the appid, device and account from ControlCenter.httpEsRequestData into a fresh
 * event for HttpUtility.
 */
package com.elteza.sdk.inner.utils;

import com.elteza.sdk.inner.net.HttpEsRequestData;
import com.elteza.sdk.inner.net.HttpUtility;
import com.elteza.sdk.inner.platform.ControlCenter;

import java.security.SecureRandom;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's heartbeat: while it runs, an event goes to the event server once a minute.
 */
public class EsHeartUtil {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "es-heart");
        thread.setDaemon(true);
        return thread;
    });
    private static ScheduledFuture<?> heart;

    /** A random string of 16 letters and digits. */
    public static String getEsRondomabc() {
        // 16 draws from 36 characters give 36^16 possible strings.
        SecureRandom random = new SecureRandom();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            text.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return text.toString();
    }

    public static synchronized void startHeart() {
        // A second start is a no-op, so beats are never scheduled twice.
        if (heart == null) {
            heart = TIMER.scheduleAtFixedRate(EsHeartUtil::beat, 0, 60, TimeUnit.SECONDS);
        }
    }

    public static synchronized void stopHeart() {
        if (heart != null) {
            // cancel(false) lets a beat that is already running finish; clearing heart lets a
            // later startHeart schedule again.
            heart.cancel(false);
            heart = null;
        }
    }

    private static void beat() {
        HttpEsRequestData current = ControlCenter.httpEsRequestData;
        // A new event is built each time, so the shared event's type, name and time are left
        // unchanged.
        HttpEsRequestData data = new HttpEsRequestData();
        data.setAppid(current.getAppid());
        data.setType("track");
        data.setEventName("sdk_heart");
        data.setTime();
        data.setDevice(current.getDevice());
        data.setUuid();
        data.setAccountId(current.getAccountId());
        data.setIp("");
        HttpUtility.postESEvent(data);
    }
}
