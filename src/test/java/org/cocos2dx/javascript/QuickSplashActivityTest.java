/*
 * Checks that the package's launch intent opens QuickSplashActivity, which shows a full white
 * screen. The splash starts nothing right away, but after the main looper advances 2 seconds it
 * has started AppActivity and is finishing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuickSplashActivityTest {
    @Test
    public void launcherOpensTheWhiteSplashWhichThenOpensTheGameAndFinishes() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(QuickSplashActivity.class.getName(), launch.getComponent().getClassName());

        QuickSplashActivity splash = Robolectric.buildActivity(QuickSplashActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Just after setup nothing has been started and the splash is not finishing, so the start
        // is posted with a delay, not done in onCreate.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Advancing the looper clock by 2 seconds runs the delayed start, provided the delay is at
        // most that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
