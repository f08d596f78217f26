/*
 * A started-only service: onBind returns null, so nothing can bind to it, and it can only be
 * started and stopped.
 */
package com.elteza.sdk.inner.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's background service; ControlCenter stops it when the game's activity is destroyed.
 */
public class SuperService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
