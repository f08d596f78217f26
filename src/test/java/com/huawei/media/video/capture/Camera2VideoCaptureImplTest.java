/*
 * Drives Camera2VideoCaptureImpl through Robolectric's camera shadows, using one camera "0" that
 * addCamera gives five target fps ranges. The native pointer is a fixed value. Messages meant for
 * the native engine are seen as JNIBridge log lines of the form "msgSendCamera2 <msg> <ptr>",
 * which awaitEngineTold polls for. Tests read the package-visible fields mFpsIndex,
 * mPreviewBuilder and mHandler directly.
 */
package com.huawei.media.video.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Camera2VideoCaptureImplTest {
    /**
     * Only compared as text in the expected log line, so any fixed value works.
     */
    private static final long NATIVE_PTR = 0x5eedL;

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @SuppressWarnings("unchecked")
    public void addCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The ranges keep this order as indices 0 to 4, which mFpsIndex is checked against.
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
            new Range[] {new Range<>(15, 15), new Range<>(7, 24), new Range<>(15, 24),
                new Range<>(30, 30), new Range<>(60, 60)});
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE))
            .addCamera("0", characteristics);
    }

    /** The native engine's part: create, init, start, stop, destroy. */
    @Test
    public void engineRunsTheCaptureThroughItsLife() throws Exception {
        // startCapture returns before the engine hears messages 1 and 2, so the test waits for
        // both log lines before stopping.
        Camera2VideoCaptureImpl capture = new Camera2VideoCaptureImpl(NATIVE_PTR);
        assertEquals(0, capture.initCapture(0, context));
        assertEquals(0, capture.startCapture(1280, 720, 30, 0));
        awaitEngineTold(1);
        awaitEngineTold(2);
        assertEquals(0, capture.stopCapture());
        assertEquals(0, capture.destroyCapture());
    }

    @Test
    public void fpsRangeIsTheNearestAboveTheRequestWithTheHigherLowerBoundOnATie() {
        Camera2VideoCaptureImpl capture = new Camera2VideoCaptureImpl(NATIVE_PTR);
        assertEquals(0, capture.initCapture(0, context));
        assertEquals(0, capture.startCapture(640, 480, 20, 0));
        // Asking for 20 fps leaves (7,24), (15,24), (30,30) and (60,60), whose upper bound is at
        // least 20. The nearest upper bound is 24, shared by two ranges, and the higher lower
        // bound wins, giving (15,24) at index 2.
        assertEquals(2, capture.mFpsIndex);
        assertEquals(new Range<>(15, 24),
            capture.mPreviewBuilder.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE));
        capture.destroyCapture();
    }

    @Test
    public void initCaptureFailsWithoutACamera() {
        Camera2VideoCaptureImpl unknownId = new Camera2VideoCaptureImpl(NATIVE_PTR);
        // Camera id 5 was never added, so initCapture returns -3. With no destroyCapture called,
        // the handler's looper is quit here to end its thread.
        assertEquals(-3, unknownId.initCapture(5, context));
        unknownId.mHandler.getLooper().quitSafely();

        Context noCameraService = new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                // A null camera service is the case that gives -2.
                return Context.CAMERA_SERVICE.equals(name) ? null : super.getSystemService(name);
            }
        };
        Camera2VideoCaptureImpl noManager = new Camera2VideoCaptureImpl(NATIVE_PTR);
        assertEquals(-2, noManager.initCapture(0, noCameraService));
        noManager.mHandler.getLooper().quitSafely();
    }

    /**
     * Polls up to 200 times, 10 ms apart (about 2 seconds), for the exact line with this message
     * and pointer, and fails the test if it never appears.
     */
    private static void awaitEngineTold(int msg) throws InterruptedException {
        String expected = "msgSendCamera2 " + msg + " " + NATIVE_PTR;
        for (int i = 0; i < 200; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JNIBridge")) {
                if (expected.equals(item.msg)) {
                    return;
                }
            }
            Thread.sleep(10);
        }
        fail("engine not told " + msg);
    }
}
