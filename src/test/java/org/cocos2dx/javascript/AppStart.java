/*
 * Running main hands the class to JUnit, so RobolectricTestRunner sets up the Android environment
 * before start runs. main then prints any failure traces and exits with 0 or 1. start resolves the
 * launcher activity from the package's launch intent and advances the main looper 2 seconds so the
 * splash starts its next activity. It then builds that activity from the recorded intent and pumps
 * the looper for about 3 seconds before printing the visible texts and drawing the screen. NATIVE
 * graphics mode is what lets the decor view draw real pixels into the bitmap.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.sdkvendor.ChannelServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start command (README, "Start"), not a test: starts the launcher's activity under
 * Robolectric as a launcher would, runs the main looper through the splash, brings up the activity
 * the splash started, prints what the screen shows and saves a screenshot to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static void main(String[] args) {
        // Calling start directly would skip the Robolectric runner, and so the Android
        // environment.
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric's main thread and the SDK's threads keep running: end the program here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The server is stopped in the finally block even when a step throws.
        ChannelServer server = ChannelServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The activity class comes from the launch intent's component by name, so whichever
            // activity the manifest marks as launcher is run. asSubclass throws if that class is
            // not an Activity.
            Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            View splashView = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
            // %08X prints the ARGB color as eight hex digits, so white shows as FFFFFFFF. The cast
            // throws if the background is not a ColorDrawable.
            System.out.printf("%s shows a full screen of #%08X%n", splash.getClass().getSimpleName(),
                    ((ColorDrawable) splashView.getBackground()).getColor());

            // Advancing the looper clock by 2 seconds runs the splash's delayed posts. If nothing
            // was started, next is null and the following line throws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println(splash.getClass().getSimpleName() + " started " + next.getComponent().getClassName()
                    + (splash.isFinishing() ? " and finished" : ""));
            // Robolectric only records started intents and never launches them, so the next
            // activity is built here from the intent the splash sent.
            Activity app = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // 300 rounds of idle plus a 10 ms sleep give the activity and the SDK's threads about
            // 3 seconds.
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            System.out.println(app.getClass().getSimpleName() + " shows:");
            printTexts(app.getWindow().getDecorView());
            File png = new File("target/app-start.png").getAbsoluteFile();
            screenshot(app, png);
            System.out.println("Screenshot: " + png);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first and prints each visible TextView, indenting its continuation
     * lines by two spaces. A hidden TextView is skipped, since it is not a ViewGroup either.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", "\n  "));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void screenshot(Activity activity, File png) throws Exception {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        // The decor is measured and laid out to exactly the display size, so it has that size when
        // drawn into a bitmap of the same size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist. For PNG, the quality
        // value 100 is ignored.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
