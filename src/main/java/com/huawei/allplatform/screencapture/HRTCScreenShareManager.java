/*
 * Runs screen capture as a process-wide singleton. start marks a share as in progress and launches
 * the consent activity on the main thread. setMediaProjection accepts the resulting projection,
 * reports the permission outcome and starts native sharing. startScreenShare builds a handler
 * thread, an RGBA ImageReader fed by a VirtualDisplay sized from the display, and a fixed-rate
 * timer that pushes the newest image to HRTCPlatFormAndroid. Reader callbacks on the handler
 * thread only watch for orientation changes, which rebuild the reader. stopScreenShare tears this
 * down, optionally keeping the projection.
 */
package com.huawei.allplatform.screencapture;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.huawei.allplatform.HRTCEnums;
import com.huawei.allplatform.HRTCPlatFormAndroid;
import com.huawei.allplatform.HRTCVideoOrientation;
import com.huawei.allplatform.utils.logger.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class HRTCScreenShareManager {
    /**
     * Divided by mFrameRate to give the timer period in milliseconds: at 30 fps, 1000 / 30 = 33 ms
     * with integer division.
     */
    private static final int AT_LEAST_ON_FRAME_IN_MS = 1000;
    private static final HRTCScreenShareManager INSTANCE = new HRTCScreenShareManager();

    private static final String TAG = "RTC_SDK_ScreenShareManager";

    /**
     * Set by setMediaProjection and cleared by stopAuxExternalCapture or a full stop; while it is
     * non-null, further projections are ignored.
     */
    private volatile MediaProjection mMediaProjection;
    private volatile ImageReader mImageReader;
    /**
     * Current capture size and density, written by getNewestDisplayMetrics and possibly scaled by
     * setScreenCaptureParamters. clearScreenInfo zeroes them, so the next refresh counts as a
     * change.
     */
    private volatile int mScreenWidth = 0;
    private volatile int mScreenHeight = 0;
    /**
     * Override from setScreenSize; when either value is nonzero, both replace the measured real
     * size.
     */
    private volatile int mExternScreenWidth = 0;
    private volatile int mExternScreenHeight = 0;
    private volatile int mScreenDensity = 0;
    private volatile VirtualDisplay mVirtualDisplay = null;

    private HandlerThread mHandlerThread = null;
    private Handler mHandler = null;

    private long mLastFrameTimeMs = 0;
    /**
     * Newest acquired image, kept open so the timer can push it again when no new frame has
     * arrived; it is closed when replaced or when the reader closes.
     */
    private Image mLastImage = null;
    private int mFrameCount = 0;
    /**
     * Last Configuration orientation seen; it is 0 after clearScreenInfo, so the first recognised
     * rotation counts as a change.
     */
    private int mOrientation = 0;
    /**
     * Set by start and startTag, and cleared by startCaptureError and a full stop;
     * setMediaProjection ignores projections while it is false.
     */
    private boolean mInScreenShare = false;

    /**
     * Selects caps of 1280x720 instead of 1920x1080 in setScreenCaptureParamters.
     */
    private boolean isSmoonth = false;
    /**
     * When set, every metrics refresh scales the capture size through setScreenCaptureParamters.
     */
    private boolean auxAdaptScreen = false;

    /**
     * Encoder size from setScreenCapEncodeConfigs; 0 leaves only the fixed caps.
     */
    private int mEncodeWidth = 0;
    private int mEncodeHeight = 0;
    /**
     * Frames per second for the push timer; only positive values are stored.
     */
    private int mFrameRate = 30;

    private ScheduledExecutorService mScheduledExecutorService = null;

    private HRTCScreenShareManager() {
    }

    public static HRTCScreenShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reduces the rotation to portrait or landscape, so turning from 0 to 180 degrees does not
     * rebuild the reader while turning from 0 to 90 does. An unknown rotation maps to 0. A failed
     * rebuild reports an error and stops native capture.
     */
    private void checkOrientation() {
        int orientation = 0;

        int currentRotation = HRTCVideoOrientation.getInstance().getCurrentRotation();
        switch (currentRotation) {
            case Surface.ROTATION_0:
                orientation = Configuration.ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = Configuration.ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = Configuration.ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                orientation = Configuration.ORIENTATION_LANDSCAPE;
                break;
            default:
                break;
        }

        if (orientation != mOrientation) {
            mOrientation = orientation;
            Logger.i(TAG, "orientation: " + mOrientation);

            try {
                restartImageReader();
            } catch (Exception e) {
                Logger.e(TAG, "checkOrientation failed: " + e.toString());
                startCaptureError(true, "screen capture excaption, try again later!");
            }
        }
    }

    private void clearScreenInfo() {
        mOrientation = 0;
        mScreenWidth = 0;
        mScreenHeight = 0;
        mScreenDensity = 0;
    }

    /**
     * quit followed by join waits for the looper thread to end, so no reader callback runs after
     * this returns. An interrupt only cuts the wait short, and the reference is cleared anyway.
     */
    private void closeHandlerThread() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                Logger.i(TAG, "mHandlerThread quit, exception: " + e.getMessage());
            }

            Logger.i(TAG, "mHandlerThread quit, alive: " + mHandlerThread.isAlive());
            mHandlerThread = null;
        }

        if (mHandler != null) {
            mHandler = null;
        }
    }

    /**
     * Synchronized with onImageAvailable, so the timer thread never pushes from an image or reader
     * closed here. The held image is closed before the reader.
     */
    private synchronized void closeImageReader() {
        if (mLastImage != null) {
            mLastImage.close();
            mLastImage = null;
        }

        if (mImageReader != null) {
            mImageReader.close();
            Logger.i(TAG, "mImageReader close");
            mImageReader = null;
        }
    }

    /**
     * The timer stops first so no more frames are queued, then the display is released.
     * keepService true keeps the projection and service alive for a restart, as
     * setScreenCapEncodeConfigs uses it.
     */
    private void closeMediaProjection(boolean keepService) {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            Logger.i(TAG, "mVirtualDisplay release");
            mVirtualDisplay = null;
        }

        if (!keepService && mMediaProjection != null) {
            mMediaProjection.stop();
            Logger.i(TAG, "mMediaProjection stop");
            mMediaProjection = null;

            Context context = HRTCPlatFormAndroid.getContext().getApplicationContext();
            // Same condition under which the consent activity started the service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                Intent serviceIntent = new Intent(context, HRTCScreenShareService.class);
                context.stopService(serviceIntent);
                Logger.i(TAG, "screen capture service stop");
            }
        }
    }

    /**
     * Returns false only when the measured size and density match the stored ones; the override
     * path always returns true.
     */
    private boolean getNewestDisplayMetrics() {
        int screenDensity = getScreenDensity();
        if (mExternScreenWidth == 0 && mExternScreenHeight == 0) {
            int screenWidth = 0;
            int screenHeight = 0;

            Point size = new Point();
            try {
                WindowManager windowManager = (WindowManager) HRTCPlatFormAndroid.getContext().getSystemService(
                        Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getRealSize(size);
            } catch (Exception e) {
                size.x = 1920;
                size.y = 1080;
                Logger.e(TAG, "getRealSize failed");
            }

            screenWidth = size.x;
            screenHeight = size.y;

            if (screenWidth == mScreenWidth && screenHeight == mScreenHeight && screenDensity == mScreenDensity) {
                return false;
            }

            mScreenWidth = screenWidth;
            mScreenHeight = screenHeight;
            mScreenDensity = screenDensity;

        } else {
            mScreenWidth = mExternScreenWidth;
            mScreenHeight = mExternScreenHeight;
            mScreenDensity = screenDensity;
        }
        if (auxAdaptScreen) {
            setScreenCaptureParamters(mScreenWidth, mScreenHeight);
        }

        return true;
    }

    private int getScreenDensity() {
        int density = 480;

        try {
            WindowManager windowManager = (WindowManager) HRTCPlatFormAndroid.getContext().getSystemService(
                    Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            density = displayMetrics.densityDpi;
        } catch (Exception e) {
            Logger.e(TAG, "getMetrics failed");
        }

        return density;
    }

    /**
     * Runs on the timer thread at each tick. acquireNextImage yields null when no new frame is
     * queued, and then the previous image is pushed again, so the push rate follows the timer
     * rather than screen updates.
     */
    private synchronized void onImageAvailable() {
        if (mImageReader == null) {
            return;
        }

        try {
            Image image = mImageReader.acquireNextImage();
            if (image != null) {
                // Closing the old image keeps at most one held, leaving one of the reader's two
                // slots free for the next acquire.
                if (mLastImage != null) {
                    mLastImage.close();
                }

                mLastImage = image;
            }

            if (mLastImage != null) {
                pushExternalDataFrame(mLastImage);
            }
        } catch (Exception e) {
            Logger.e(TAG, "onImageAvailable error: " + e.toString());
        }
    }

    /**
     * Passes plane 0 of an RGBA image to the native side. A direct, unpadded buffer goes through
     * pushExternalDataFrame without a copy; any other buffer is copied into a byte array for
     * pushAuxExternalVideoFrame.
     */
    private void pushExternalDataFrame(Image image) {
        if (image == null) {
            return;
        }

        byte[] data = null;
        Image.Plane[] planes = image.getPlanes();
        Image.Plane plane = planes[0];

        ByteBuffer buffer = plane.getBuffer();
        ((Buffer) buffer).position(0);

        int pixelStride = plane.getPixelStride();
        int rowStride = plane.getRowStride();
        // Padding bytes at the end of each row: with width 1080, pixelStride 4 and rowStride 4352,
        // each row holds 4320 pixel bytes and 32 padding bytes.
        int rowWidth = rowStride - image.getWidth() * pixelStride;

        int colorFormat = HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_RGBA.getNumVal();
        if (rowWidth != 0) {
            // rows are padded: copy each row without its padding
            data = new byte[image.getWidth() * pixelStride * image.getHeight()];
            // For a 1080x2400 image the packed array holds 1080 * 4 * 2400 = 10,368,000 bytes.
            int offset = 0;
            for (int i = 0; i < image.getHeight(); ++i) {
                int remaining = image.getWidth() * pixelStride;
                buffer.get(data, offset, remaining);
                ((Buffer) buffer).position(buffer.position() + rowWidth);
                offset += remaining;
            }

        } else if (buffer.isDirect()) {
            HRTCPlatFormAndroid.pushExternalDataFrame(colorFormat,
                    buffer, image.getWidth(), image.getHeight());
        } else {
            data = new byte[buffer.remaining()];
            buffer.get(data);
        }

        if (data != null) {
            HRTCPlatFormAndroid.pushAuxExternalVideoFrame(colorFormat,
                    data, image.getWidth(), image.getHeight());
        }

        mLastFrameTimeMs = System.currentTimeMillis();
        if ((mFrameCount++) % 30 == 0) {
            Logger.i(TAG, String.format(Locale.ROOT, "pushExternalDataFrame: %dx%d, size: %d, stride: [%d/%d], direct: %b",
                    image.getWidth(), image.getHeight(),
                    null == data ? buffer.remaining() : data.length, image.getWidth() * pixelStride, rowStride,
                    buffer.isDirect()));
        }
    }

    /**
     * Does nothing when the metrics are unchanged. Otherwise it replaces the reader, then points
     * the existing virtual display at the new surface and size, or creates the display on first
     * use. Creation needs mMediaProjection; without it the exception reaches the caller's catch.
     */
    private void restartImageReader() {
        if (!getNewestDisplayMetrics()) {
            return;
        }

        Logger.i(TAG, "restartImageReader size: " + mScreenWidth + "x" + mScreenHeight
                + ", density: " + mScreenDensity);

        closeImageReader();

        // Two buffers, so one can stay held as mLastImage while the next is acquired.
        mImageReader = ImageReader.newInstance(mScreenWidth, mScreenHeight, PixelFormat.RGBA_8888, 2);
        // Callbacks run on the handler thread, which startScreenShareInner creates before calling
        // this.
        mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);

        if (mVirtualDisplay != null) {
            mVirtualDisplay.resize(mScreenWidth, mScreenHeight, mScreenDensity);
            mVirtualDisplay.setSurface(mImageReader.getSurface());
        } else {
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                    "ScreenShare",
                    mScreenWidth, mScreenHeight, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                    mImageReader.getSurface(), null, mHandler);
        }

        Logger.i(TAG, "restartImageReader ok");
    }

    /**
     * Fits the capture size inside 1920x1080 (1280x720 when smooth), swapped for portrait, then
     * tightened by the encoder size. When the encoder and screen share an orientation, each cap is
     * limited by the matching encoder side; otherwise the encoder sides are swapped, so a 720x1280
     * encoder on a landscape screen gives caps of 1280x720. The long side takes its cap, the short
     * side follows the aspect ratio rounded down to even, and a square size is left unchanged.
     */
    private void setScreenCaptureParamters(int width, int height) {
        int maxWidth = 0;
        int maxHeight = 0;
        if (width > height) {
            maxWidth = 1920;
            maxHeight = 1080;
            if (isSmoonth) {
                maxWidth = 1280;
                maxHeight = 720;
            }
        } else {
            maxWidth = 1080;
            maxHeight = 1920;
            if (isSmoonth) {
                maxWidth = 720;
                maxHeight = 1280;
            }
        }

        if (mEncodeWidth != 0 && mEncodeHeight != 0) {
            boolean encodeProvisionSwap = (mEncodeWidth > mEncodeHeight
                    && width > height) || (mEncodeWidth < mEncodeHeight && width < height);
            if (encodeProvisionSwap) {
                maxWidth = (mEncodeWidth <= maxWidth ? mEncodeWidth : maxWidth);
                maxHeight = (mEncodeHeight <= maxHeight ? mEncodeHeight : maxHeight);
            } else {
                maxWidth = (mEncodeHeight <= maxWidth ? mEncodeHeight : maxWidth);
                maxHeight = (mEncodeWidth <= maxHeight ? mEncodeWidth : maxHeight);
            }
        }

        if (width > height) {
            mScreenWidth = maxWidth;
            // Example: 2400x1080 gives 1920 by 1920 * 1080 / 2400 = 864.
            mScreenHeight = (maxWidth * height / width) / 2 * 2;
        } else if (width < height) {
            // Example: 1080x2400 gives 1920 * 1080 / 2400 = 864 by 1920.
            mScreenWidth = (maxHeight * width / height) / 2 * 2;
            mScreenHeight = maxHeight;
        }

        Logger.i(TAG, "setScreenCapture width : " + mScreenWidth + "  height: " + mScreenHeight);
    }

    private final ImageReader.OnImageAvailableListener mImageAvailableListener = this::onImageReaderAvailable;

    public static int startScreenShare() {
        return getInstance().startScreenShareInner();
    }

    public static int stopScreenShare(boolean keepService) {
        return getInstance().stopScreenShareInner(keepService);
    }

    public void setAuxAdaptScreen(boolean auxAdaptScreen) {
        Logger.i(TAG, "setAuxAdaptScreen : " + auxAdaptScreen);
        this.auxAdaptScreen = auxAdaptScreen;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        setMediaProjection(mediaProjection, false);
    }

    /**
     * The size is stored for the next scaling, and a non-positive frame rate is ignored. A new
     * rate while the timer runs restarts capture with keepService true. That keeps the projection
     * while the new timer period applies and the cleared screen info forces a fresh reader.
     */
    public void setScreenCapEncodeConfigs(int width, int height, int frameRate) {
        Logger.i(TAG, "setScreenCapEncodeConfigs width: " + width + "  height: " + height + "  frameRate: " + frameRate);
        mEncodeWidth = width;
        mEncodeHeight = height;
        if (frameRate > 0) {
            if (mFrameRate != frameRate && mScheduledExecutorService != null) {
                Logger.i(TAG, "need to change framerate, old:" + mFrameRate + ", new:" + frameRate);
                mFrameRate = frameRate;
                stopScreenShareInner(true);
                startScreenShareInner();
            } else {
                mFrameRate = frameRate;
            }
        }
    }

    public void setScreenCapIsSmoonth(boolean isSmoonth) {
        Logger.i(TAG, "setScreenCapIsSmoonth : " + isSmoonth);
        this.isSmoonth = isSmoonth;
    }

    /**
     * Takes effect at the next metrics refresh; 0,0 returns to measuring the real size.
     */
    public void setScreenSize(int width, int height) {
        mExternScreenWidth = width;
        mExternScreenHeight = height;
    }

    /**
     * The handler thread must exist before restartImageReader, because the reader and virtual
     * display deliver callbacks on mHandler; the timer starts last. Any failure reports an error,
     * stops native capture and returns -1.
     */
    private int startScreenShareInner() {
        try {
            mHandlerThread = new HandlerThread("HRTCScreenShare");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());

            restartImageReader();
            startCaptureTimerTask();

            Logger.i(TAG, "startScreenShare ok");
        } catch (Exception e) {
            Logger.i(TAG, "startScreenShare failed, " + e.toString());
            startCaptureError(true, "screen capture exception, try again later!");
            return -1;
        }

        return 0;
    }

    /**
     * Timer, display and projection go first, then the handler thread is joined, and only then is
     * the reader closed. A tick still running is serialised with closeImageReader and then finds
     * the reader null. keepService true leaves mInScreenShare set.
     */
    private int stopScreenShareInner(boolean keepService) {
        closeMediaProjection(keepService);
        closeHandlerThread();
        closeImageReader();
        clearScreenInfo();
        if (!keepService) {
            mInScreenShare = false;
        }
        Logger.i(TAG, "stopScreenShare ok, keepService: " + keepService);

        return 0;
    }

    /**
     * The flag is set before the post, so a second call is rejected with 90000027 at once; the
     * activity itself is launched from the main looper.
     */
    public int start() {
        Logger.i(TAG, "startRequestPermission");
        if (mInScreenShare) {
            Logger.e(TAG, "capture already start");
            return 90000027;
        }

        mInScreenShare = true;
        new Handler(Looper.getMainLooper()).post(this::startAssistantActivity);
        return 0;
    }

    public void startAuxExternalCapture() {
        HRTCPlatFormAndroid.startScreenShareNative();
        Logger.i(TAG, "startAuxExternalCapture");
    }

    public void startCaptureError(boolean stopCapture, String msg) {
        startCaptureError(stopCapture, false, msg);
    }

    /**
     * Replaces any running timer with a single named thread that calls onImageAvailable from time
     * 0 every 1000 / mFrameRate ms. The task catches its own exceptions because
     * scheduleAtFixedRate cancels later runs after one throws.
     */
    public void startCaptureTimerTask() {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }

        mScheduledExecutorService =
                new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r);
                        thread.setName("rtc-share-capture-task");
                        return thread;
                    }
                });
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    onImageAvailable();
                } catch (Exception e) {
                    Logger.e(TAG, "startCaptureTimerTask fail");
                }

            }
        }, 0, AT_LEAST_ON_FRAME_IN_MS / mFrameRate, TimeUnit.MILLISECONDS);

        Logger.i(TAG, "startCaptureTimerTask");
    }

    /**
     * Marks a share as in progress without launching the consent activity, so setMediaProjection
     * will accept a projection afterwards.
     */
    public int startTag() {
        mInScreenShare = true;
        return 0;
    }

    /**
     * Stops only the projection. The display, reader, timer and service are left as they are, and
     * a later setMediaProjection is accepted again.
     */
    public void stopAuxExternalCapture() {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            Logger.i(TAG, "mMediaProjection stop");
            mMediaProjection = null;
        }
        Logger.i(TAG, "stopAuxExternalCapture");
    }

    /**
     * Ignored unless a share is in progress and no projection is held. A null projection reports
     * error 90000055 when canceled and 90000027 otherwise. It also reports permission refused and
     * clears mInScreenShare without stopping native capture. A non-null projection is reported as
     * granted, then stored and registered before native sharing starts.
     */
    public void setMediaProjection(MediaProjection mediaProjection, boolean canceled) {
        if (!mInScreenShare) {
            Logger.e(TAG, "capture already stop");
            return;
        }

        if (mMediaProjection != null) {
            Logger.e(TAG, "capture already start");
            return;
        }

        if (mediaProjection == null) {
            Logger.e(TAG, "mediaProjection is null");
            startCaptureError(false, canceled, "screen capture operate failed, try again later!");
            HRTCPlatFormAndroid.onSharePermissionsResult(false);
            return;
        }

        HRTCPlatFormAndroid.onSharePermissionsResult(true);
        mMediaProjection = mediaProjection;
        // From API 34 a projection takes no virtual display until a callback is registered.
        mediaProjection.registerCallback(new MediaProjection.Callback() { }, null);
        HRTCPlatFormAndroid.startScreenShareNative();
        Logger.i(TAG, "startScreenShare");
    }

    /**
     * Posted to the main thread by start. FLAG_ACTIVITY_NEW_TASK is needed because an application
     * context, not an activity, starts it. A failure reports an error without stopping native
     * capture.
     */
    private void startAssistantActivity() {
        try {
            Context context = HRTCPlatFormAndroid.getContext().getApplicationContext();
            Intent intent = new Intent(context, HRTCScreenShareAssistantActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Logger.i(TAG, "startAssistantActivity ok");
        } catch (Exception e) {
            startCaptureError(false, "screen capture excaption, start assistant activity failed: " + e.toString());
        }
    }

    /**
     * Every path clears mInScreenShare, so start can be called again; native capture is stopped
     * only when stopCapture is true.
     */
    public void startCaptureError(boolean stopCapture, boolean canceled, String msg) {
        HRTCPlatFormAndroid.onError(canceled ? 90000055 : 90000027, msg);
        Logger.e(TAG, "startCaptureError: " + msg);
        if (stopCapture) {
            HRTCPlatFormAndroid.stopScreenShareNative();
        }
        mInScreenShare = false;
    }

    /**
     * Runs on the handler thread; frames are consumed by the timer, so this only checks
     * orientation.
     */
    private void onImageReaderAvailable(ImageReader imageReader) {
        checkOrientation();
    }

}
