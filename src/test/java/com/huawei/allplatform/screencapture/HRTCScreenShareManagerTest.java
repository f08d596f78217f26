package com.huawei.allplatform.screencapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.Surface;
import android.view.WindowManager;

import com.huawei.allplatform.HRTCPlatFormAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

/** Native graphics mode gives ImageReader its real buffers, so drawn frames reach the engine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HRTCScreenShareManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same singleton serves every test, so state left by one test would leak into the next
     * without tearDown.
     */
    private final HRTCScreenShareManager manager = HRTCScreenShareManager.getInstance();
    /** Calls the system's projection token heard. */
    private final List<String> projectionCalls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // init zeroes the frame count and last error and nulls the consent result, so each
        // assertion sees only this test's events.
        HRTCPlatFormAndroid.init(app);
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's start() return 0 instead of the code a running share
        // answers.
        HRTCScreenShareManager.stopScreenShare(false);
        // Puts the rate back to 30 so the rate of 4 set by another test does not carry over.
        manager.setScreenCapEncodeConfigs(0, 0, 30);
    }

    @Test
    public void grantedConsentStartsCapture() throws InterruptedException {
        share();
        assertEquals(Boolean.TRUE, HRTCPlatFormAndroid.getPermissionsResult());
        // The proxy token records each method name it receives, so "start" shows the manager
        // started the projection.
        assertTrue(projectionCalls.contains("start"));

        drawScreen();
        waitForFrames(1);
        Point size = new Point();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getRealSize(size);
        // With width and height left at 0, frames arrive at the display's full real size.
        assertEquals(size.x, HRTCPlatFormAndroid.getLastFrameWidth());
        assertEquals(size.y, HRTCPlatFormAndroid.getLastFrameHeight());

        // Clearing queued activities makes the null check below see only what the second start()
        // opens.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(90000027, manager.start());
        // start() posts its launch to the main looper, so the looper must idle before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedOrDismissedConsentReportsAnError() {
        ActivityController<HRTCScreenShareAssistantActivity> assistant = startAndAsk();
        ShadowActivity shadow = shadowOf(assistant.get());
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(90000055, HRTCPlatFormAndroid.getLastErrorCode());
        assertEquals(Boolean.FALSE, HRTCPlatFormAndroid.getPermissionsResult());
        assertTrue(assistant.get().isFinishing());
        // Destroying after a refusal must not replace the error the refusal reported.
        assistant.destroy();
        assertEquals(90000055, HRTCPlatFormAndroid.getLastErrorCode());

        HRTCPlatFormAndroid.init(app);
        // Destroyed with no result at all, as when consent is dismissed; a different code is
        // reported and no service starts.
        startAndAsk().destroy();
        assertEquals(90000027, HRTCPlatFormAndroid.getLastErrorCode());
        assertEquals(Boolean.FALSE, HRTCPlatFormAndroid.getPermissionsResult());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void newRateRestartsCaptureAndStopReleasesAll() throws InterruptedException {
        share();
        ScheduledExecutorService oldTimer = ReflectionHelpers.getField(manager, "mScheduledExecutorService");
        // A new rate must replace the frame timer while the projection keeps running, hence no
        // "stop" call.
        manager.setScreenCapEncodeConfigs(1280, 720, 4);
        ScheduledExecutorService timer = ReflectionHelpers.getField(manager, "mScheduledExecutorService");
        assertTrue(oldTimer.isShutdown());
        assertNotSame(oldTimer, timer);
        assertFalse(projectionCalls.contains("stop"));

        drawScreen();
        int first = waitForFrames(1);
        long since = System.currentTimeMillis();
        Thread.sleep(500);
        int frames = HRTCPlatFormAndroid.getFramesPushed() - first;
        long elapsed = System.currentTimeMillis() - since;
        assertTrue(frames >= 1);
        // Upper bound on frames at 4 per second: for 500 ms elapsed, 500 * 4 / 1000 + 2 = 4, the
        // +2 allowing ticks at both ends of the window.
        assertTrue(frames + " frames in " + elapsed + " ms", frames <= elapsed * 4 / 1000 + 2);

        HRTCScreenShareManager.stopScreenShare(false);
        assertTrue(timer.isShutdown());
        // Only the default display remains once the virtual display is released.
        assertEquals(1, app.getSystemService(DisplayManager.class).getDisplays().length);
        assertTrue(projectionCalls.contains("stop"));
        assertEquals(HRTCScreenShareService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** start() and the assistant activity it opens, which has asked the system for consent. */
    private ActivityController<HRTCScreenShareAssistantActivity> startAndAsk() {
        assertEquals(0, manager.start());
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HRTCScreenShareAssistantActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(HRTCScreenShareAssistantActivity.class, opened).create();
    }

    /** Consent granted as the system grants it: a projection token in the result, then the service it starts. */
    private void share() {
        // The proxy answers Boolean.FALSE or 0 for primitive returns because returning null there
        // would throw on unboxing.
        IMediaProjection token = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    projectionCalls.add(method.getName());
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
                });
        Binder binder = new Binder();
        // attachInterface lets queryLocalInterface hand back the proxy, so the token is used
        // in-process without IPC.
        binder.attachInterface(token, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);

        ActivityController<HRTCScreenShareAssistantActivity> assistant = startAndAsk();
        ShadowActivity shadow = shadowOf(assistant.get());
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtras(extras));
        Intent service = shadowOf(app).getNextStartedService();
        // Creating the service and sending its start command is what begins capture in share().
        Robolectric.buildService(HRTCScreenShareService.class, service).create().startCommand(0, 1);
    }

    /** The system composes the screen into the virtual display's surface. */
    private void drawScreen() {
        VirtualDisplay display = ReflectionHelpers.getField(manager, "mVirtualDisplay");
        assertNotNull(display);
        Surface surface = display.getSurface();
        // A null dirty rect locks the whole surface.
        Canvas canvas = surface.lockCanvas(null);
        canvas.drawColor(Color.BLUE);
        surface.unlockCanvasAndPost(canvas);
    }

    /** Waits on the wall clock: the frame timer runs on its own thread. */
    private int waitForFrames(int count) throws InterruptedException {
        // A 5 s deadline polled every 10 ms keeps a stalled timer from hanging the test.
        long end = System.currentTimeMillis() + 5000;
        while (HRTCPlatFormAndroid.getFramesPushed() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(HRTCPlatFormAndroid.getFramesPushed() >= count);
        // Returns the count reached, which may exceed the one asked for.
        return HRTCPlatFormAndroid.getFramesPushed();
    }
}
