/*
 * Foreground service in which the screen-capture projection is created on Android Q and later.
 * onStartCommand first enters the foreground with an ongoing notification. It then rebuilds the
 * projection from the "code" and "data" extras sent by the consent activity and hands it to
 * HRTCScreenShareManager, reporting null on any failure. The manager stops the service when it
 * fully stops sharing.
 */
package com.huawei.allplatform.screencapture;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import com.huawei.allplatform.utils.logger.Logger;

public class HRTCScreenShareService extends Service {
    private static final String TAG = "ScreenShareService";

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    private void createNotificationChannel() {
        // A fixed id means repeated starts replace one notification rather than adding more.
        int notificationId = 72878367;
        String preId = "hw_screen_capture";
        String channelId = preId + "_notification";
        String channelName = preId;

        Notification.Builder notiBuilder = new Notification.Builder(this.getApplicationContext());
        // Notification channels exist from Android O; the channel is created at importance NONE,
        // the lowest level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importanceLevel = NotificationManager.IMPORTANCE_NONE;
            NotificationManager notiManager = (NotificationManager) this.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            NotificationChannel notiChnanel = new NotificationChannel(channelId, channelName,
                    importanceLevel);
            notiManager.createNotificationChannel(notiChnanel);
            notiBuilder.setChannelId(channelId);
        }

        Notification noti = notiBuilder.build();
        noti.flags |= Notification.FLAG_ONGOING_EVENT;
        noti.defaults = Notification.DEFAULT_SOUND;

        this.startForeground(notificationId, noti);
        Logger.i(TAG, "hrtc screen capture service start");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // true also removes the foreground notification.
        this.stopForeground(true);
        Logger.i(TAG, "hrtc screen capture service stop");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Entering the foreground comes first, so the service is already in the foreground
            // when getMediaProjection runs.
            createNotificationChannel();
            // Falls back to -1 when the extra is absent.
            int resultCode = intent.getIntExtra("code", -1);
            Intent data = intent.getParcelableExtra("data");

            Logger.i(TAG, "setMediaProjection: getData 02");
            HRTCScreenShareManager.getInstance().setMediaProjection(
                    ((MediaProjectionManager) this.getApplicationContext().getSystemService(
                            Context.MEDIA_PROJECTION_SERVICE)).getMediaProjection(resultCode, data));
        } catch (Exception e) {
            Logger.e(TAG, "onStartCommand: " + e.toString());
            Logger.i(TAG, "setMediaProjection: null");
            HRTCScreenShareManager.getInstance().setMediaProjection(null);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
