/*
 * Posts each event as JSON from one background thread through UxmwHttpUtils.post; the answer is
 * ignored, so a failed post is not retried.
 */
package com.elteza.sdk.inner.net;

import com.elteza.sdk.inner.utils.UxmwHttpUtils;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts analytics events to the event server as JSON, one after another, off the main thread.
 */
public class HttpUtility {
    /**
     * Events go out in submission order, one at a time; the daemon thread does not hold the
     * process open, so queued events can be lost when the process ends.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "es-event");
        thread.setDaemon(true);
        return thread;
    });

    public static void postESEvent(HttpEsRequestData data) {
        // Serialized here on the caller's thread, so later changes to data cannot alter what is
        // sent.
        final String json = new Gson().toJson(data);
        SENDER.execute(() -> UxmwHttpUtils.post(
                System.getProperty("elteza.event.url", "https://channel.sdk-vendor.example/api/event"),
                "application/json", json));
    }
}
