/*
 * Reports the role on the caller's thread, then posts onEnterGameResult to the context's main
 * looper, so the game hears the result on the main thread.
 */
package com.elteza.sdk.inner.utils.task;

import android.content.Context;
import android.os.Handler;

import com.elteza.sdk.inner.base.EnterGameBean;
import com.elteza.sdk.inner.platform.ControlCenter;

/**
 * Reports the role the game entered with to the server, then tells the game.
 */
public class EnterGameTask {
    private final Context context;

    public EnterGameTask(Context context) {
        this.context = context;
    }

    public void postUserInfo(EnterGameBean bean) {
        ControlCenter.getInstance().subGameRoleToXMW(bean);
        // The post happens only after the report call returns; if that call throws, the game is
        // never told.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ControlCenter.getInstance().onEnterGameResult();
            }
        });
    }
}
