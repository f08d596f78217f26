/*
 * Runs AppActivity through its lifecycle while a local ChannelServer receives the SDK's events.
 * setUp nulls ControlCenter's private static instance by reflection, so each test initializes the
 * SDK anew. Heartbeats are counted from server events named sdk_heart. EsHeartUtil's static heart
 * field, also read by reflection, shows whether the heartbeat is running.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elteza.sdk.inner.platform.ControlCenter;
import com.elteza.sdk.inner.utils.EsHeartUtil;

import example.sdkvendor.ChannelServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ChannelServer server;

    @Before
    public void setUp() throws Exception {
        server = ChannelServer.start();
        Field instance = ControlCenter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each round runs pending main-looper work, then sleeps so the SDK's background threads and
     * the server can progress. At most 1000 rounds (about 10 seconds) pass before the final
     * assert.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Object heart() throws Exception {
        Field heart = EsHeartUtil.class.getDeclaredField("heart");
        heart.setAccessible(true);
        return heart.get(null);
    }

    private long heartbeats() {
        return server.events().stream().filter(e -> e.get("event_name").getAsString().equals("sdk_heart")).count();
    }

    @Test
    public void initShowsOnScreenAndTheLifecycleStopsAndRestartsTheHeartbeat() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The content view's first child is a scroll container, whose first child is the TextView
        // the activity writes its log lines to.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        TextView lines = (TextView) scroll.getChildAt(0);
        // Matching "\nonInit" requires onInit at the start of a line after earlier output.
        await(() -> lines.getText().toString().contains("\nonInit"));
        assertEquals("5001", ControlCenter.getInstance().getBaseInfo().gAppId);
        assertEquals("zjxb-quick-key", ControlCenter.getInstance().getBaseInfo().gAppKey);

        // After the first restart the heart is running and one sdk_heart reaches the server. The
        // next stop clears the heart, and the following restart brings the total to 2.
        controller.pause().stop();
        controller.restart().resume();
        assertNotNull(heart());
        await(() -> heartbeats() == 1);

        controller.pause().stop();
        assertNull(heart());
        controller.restart().resume();
        await(() -> heartbeats() == 2);

        // Destroying the activity ends in the process being killed, which ShadowProcess records.
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
