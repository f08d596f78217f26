/*
 * Drives one camera through the Android Camera2 API and hands its frames to a native engine
 * instance, identified by a long pointer, in one of two ways. Frames go either as external
 * textures latched on a private EGL context and/or as YUV_420_888 images, or, on the VO preview
 * path, to a local SurfaceView. initCapture starts a "CapLooper" thread whose handler runs EGL
 * setup and teardown, camera and session callbacks, and the start and stop tasks. startCapture and
 * stopCapture post their work there and block the caller on a wait object until the task signals
 * or a timeout passes. The expected order is initCapture, then optional setDeliverFrameType and
 * setPreviewRotation, then startCapture, stopCapture and finally destroyCapture. Subclasses can
 * add request settings, output surfaces and preview-surface callbacks through the empty protected
 * hooks.
 */
package com.huawei.media.video.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Range;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.media.video.Camera2VideoCapture;
import com.huawei.media.video.JNIBridge;
import com.huawei.media.video.LogUtils;
import com.huawei.media.video.ViERenderer;
import com.huawei.media.video.capture.encoded.HWMCamera2DevInfoImpl;
import com.huawei.media.video.gles.EglCore;
import com.huawei.media.video.gles.FullFrameRect;
import com.huawei.media.video.gles.OffscreenSurface;
import com.huawei.media.video.gles.Texture2dProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera2 video capture implementation
 */
public class Camera2VideoCaptureImpl implements Camera2VideoCapture {
    protected static final String TAG = "hme_engine_java[cam2]";

    /**
     * With the check frameCount % 300 == 1, texture frames 1, 301, 601 and so on are logged.
     */
    private static final int PRINT_FRAME_INTERVAL = 300;

    /**
     * Created per start only when YUV delivery is on, and closed by retrieveImageReadersThread
     * during stop.
     */
    private Camera2YUVImageReader camera2YUVImageReader;

    /**
     * Built in eglCapInit and destroyed in eglCapUninit, both under or alongside
     * mFrameProcessLock; a null value makes onFrameAvailable drop the frame.
     */
    private Camera2TextureImageReader textureImageReader;

    // number of texture frames received, used to throttle logging
    private int frameCount;

    /**
     * Written in onConfigured and cleared in stopCapture, both under mCaptureSessionLock; volatile
     * so other threads see the handler thread's write.
     */
    protected volatile CameraCaptureSession mCaptureSession = null;

    protected volatile CameraDevice mCameraDevice;

    /**
     * Handler of the CapLooper thread; null until initCapture's thread has created it and again
     * after destroyCapture.
     */
    protected Handler mHandler;

    /**
     * Target fps ranges read from the camera characteristics in openCamera; startCapture picks one
     * of them.
     */
    protected Range<Integer>[] mFpsRanges;

    /**
     * Index into mFpsRanges of the range last applied to the preview request.
     */
    protected int mFpsIndex;

    /**
     * Request builder created in the start task; openAutoWhiteBalance edits and resubmits it, so
     * it needs a prior successful start.
     */
    protected CaptureRequest.Builder mPreviewBuilder;

    /**
     * Surfaces handed to createCaptureSession; rebuilt each start and cleared on stop.
     */
    protected List<Surface> outputSurfaceList;

    // current capture width
    private int mCapWidth = 0;

    // current capture height
    private int mCapHeight = 0;

    // current capture fps
    private int mCapFps = 0;

    // display rotation degrees
    private int mOrientation = 0;

    /**
     * EGL context created on the CapLooper thread; every GL call in this class must run on that
     * thread.
     */
    private EglCore mEglCore = null;

    private FullFrameRect mFullFrameBlitExt = null;

    private FullFrameRect mFullFrameBlit2D = null;

    private int mTextureId;

    private SurfaceTexture mTexture = null;

    private Surface mGlSurface = null;

    /**
     * startCapture waits on this object until the posted start task sets
     * mHandlerStartWaitNotified.
     */
    private final Object mHandlerStartWait = new Object();

    private boolean mHandlerStartWaitNotified = false;

    /**
     * stopCapture waits on this object until the posted stop task sets mHandlerStopWaitNotified.
     */
    private final Object mHandlerStopWait = new Object();

    private boolean mHandlerStopWaitNotified = false;

    // if capture started
    protected boolean mStarted = false;

    // camera device manager
    private CameraManager mCameraManager = null;

    // native class instance
    protected long mNativeClassInstance;

    /**
     * Small pbuffer surface that lets the EGL context be made current without any window.
     */
    private OffscreenSurface mOffscreenSurface = null;

    // determine whether to call back the YUV Image format or not
    private boolean mDeliverYUV = false;

    // determine whether to call back the texture format or not
    private boolean mDeliverTexture = true;

    /**
     * Recomputed in each startCapture from the capture size and passed to the texture reader.
     */
    private boolean mEnableMipmap = true;

    /**
     * Serializes frame handling in onFrameAvailable against the releases in eglCapUninit.
     */
    private final Object mFrameProcessLock = new Object();

    /**
     * True when the camera reports VO preview capability; startCapture clears it when the renderer
     * has VO preview disabled.
     */
    protected boolean isCameraSupportPreviewViaVo = false;

    /**
     * Thread and handler created for the VO preview path in each start; destroyCapture quits and
     * joins the thread.
     */
    protected HandlerThread mPreviewThread = null;

    protected Handler mPreviewHandler = null;

    protected SurfaceView mLocalSurfaceView = null;

    /**
     * Only stores the native pointer; it is later passed to the readers, to JNIBridge messages and
     * to the unplug notice.
     */
    public Camera2VideoCaptureImpl(long classPointer) {
        LogUtils.i(TAG, "enter VideoCapture2Android!");
        mNativeClassInstance = classPointer;
    }

    /**
     * Registers availability logging, then opens the camera whose id is the decimal form of index.
     * Returns 0 when the open request was issued, -2 without a CameraManager and -3 when
     * openCamera failed. Callbacks for both go to mHandler, so initCapture must have created it
     * first.
     */
    private int allocateCamera(int index, Context context) {
        LogUtils.i(TAG, "Enter allocateCamera. id " + index);
        mCameraManager = (CameraManager) context.getSystemService(
            Context.CAMERA_SERVICE);
        if (null == mCameraManager) {
            LogUtils.e(TAG, "get camera manager failed");
            return -2;
        }
        mCameraManager.registerAvailabilityCallback(mAvailabilityCallback, mHandler);
        boolean ret = openCamera(Integer.toString(index));
        return ret ? 0 : -3;
    }

    /**
     * Keeps the reader instance so stop can close it, and returns the ImageReader whose surface
     * becomes a session output and request target.
     */
    private ImageReader createYUVImageReader(int capWidth, int capHeight) {

        camera2YUVImageReader = new Camera2YUVImageReader(
            capWidth, capHeight, ImageFormat.YUV_420_888, 30,
            mNativeClassInstance);

        return camera2YUVImageReader.create();
    }

    /**
     * Runs on the CapLooper thread inside the start task, after eglContextInit has made the
     * context current and built mFullFrameBlitExt, and after startCapture set mCapWidth and
     * mCapHeight. The camera writes into mGlSurface, which is backed by a SurfaceTexture bound to
     * a new external texture.
     */
    private void eglCapInit() {
        if (!mDeliverTexture) {
            // if no need to deliver texture, no init needed
            return;
        }

        textureImageReader = new Camera2TextureImageReader(
            mCapWidth, mCapHeight, mEnableMipmap, mNativeClassInstance,
            mFullFrameBlitExt
        );

        mTextureId = mFullFrameBlitExt.createTextureObject();

        mTexture = new SurfaceTexture(mTextureId);
        mTexture.setDefaultBufferSize(mCapWidth, mCapHeight);
        // Because the SurfaceTexture is created on the CapLooper thread, its frame callbacks
        // arrive on that looper, where the EGL context is current and updateTexImage can run.
        mTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture st) {
                synchronized (mFrameProcessLock) {
                    frameCount++;
                    if (frameCount % PRINT_FRAME_INTERVAL == 1) {
                        LogUtils.i(TAG, "texture onImageAvailable frame count: " + frameCount);
                    }
                    // Frames that arrive after eglCapUninit or eglContextUninit are counted but
                    // not processed.
                    if (textureImageReader == null || mEglCore == null) {
                        return;
                    }
                    try {
                        // The timestamp passed on is wall-clock milliseconds times 90; for example
                        // 1000 ms becomes 90000.
                        long curTime = System.currentTimeMillis();
                        // Latches the newest camera frame into mTextureId before the reader uses
                        // the texture.
                        st.updateTexImage();
                        // default no flip texture
                        textureImageReader.onFrameAvailable(mEglCore.getEglContext(), mTextureId,
                            false, mCapWidth, mCapHeight,
                            mOrientation, curTime * 90);
                    } catch (Exception e) {
                        // A failure on one frame is logged and the next frame is still handled.
                        LogUtils.e(TAG, "onFrameAvailable : failed: " + e.toString());
                    }
                }
            }
        });

        mGlSurface = new Surface(mTexture);
    }

    /**
     * Runs on the CapLooper thread from the stop task after the capture session is closed, so the
     * camera no longer writes to mGlSurface. It does nothing when texture delivery is off,
     * matching eglCapInit.
     */
    private void eglCapUninit() {
        if (!mDeliverTexture) {
            // if no texture was delivered, nothing to release
            return;
        }
        LogUtils.i(TAG, "Enter eglCapUninit");
        // The texture delete below needs this context current on the calling thread.
        mOffscreenSurface.makeCurrent();

        if (mTexture != null) {
            // Detaching the listener first stops new frame callbacks. The lock then waits out any
            // callback already running before the surface, texture and reader are freed.
            mTexture.setOnFrameAvailableListener(null);
        }
        synchronized (mFrameProcessLock){
            if (mGlSurface != null) {
                mGlSurface.release();
                mGlSurface = null;
            }

            if (mTexture != null) {
                mTexture.release();
                mTexture = null;
            }

            if (textureImageReader != null) {
                textureImageReader.destroy();
                textureImageReader = null;
            }

            // A texture id of 0 means nothing was created or it was already deleted, so repeated
            // stops skip the delete.
            if (mTextureId > 0) {
                mFullFrameBlitExt.deleteTextureObject(mTextureId);
                mTextureId = 0;
            }
        }
    }

    /**
     * Posted from initCapture so the context is created and left current on the CapLooper thread.
     * The external-texture blit is what eglCapInit uses to create textures.
     */
    private void eglContextInit() {
        LogUtils.i(TAG, "Enter eglContextInit");

        mEglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);

        // 180x180 pbuffer used only as a current surface; drawing targets come from elsewhere.
        mOffscreenSurface = new OffscreenSurface(mEglCore, 180, 180);
        mOffscreenSurface.makeCurrent();

        // Texture mode
        mFullFrameBlitExt = new FullFrameRect(
            new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mFullFrameBlit2D = new FullFrameRect(
            new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
    }

    /**
     * Posted by destroyCapture as the last task before the looper quits.
     */
    private void eglContextUninit() {
        LogUtils.i(TAG, "Enter eglContextUninit");
        // Programs are released while the context is still current.
        if (mFullFrameBlitExt != null) {
            mFullFrameBlitExt.release(true);
            mFullFrameBlitExt = null;
        }
        if (mFullFrameBlit2D != null) {
            mFullFrameBlit2D.release(true);
            mFullFrameBlit2D = null;
        }

        // The context is detached before the surface and the core are released.
        if (mEglCore != null) {
            mEglCore.makeNothingCurrent();
        }
        if (mOffscreenSurface != null) {
            mOffscreenSurface.release();
            mOffscreenSurface = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * Reads the fps ranges before issuing the open, then issues an asynchronous open whose outcome
     * arrives in mStateCallback on mHandler. So true only means the request was accepted and
     * mCameraDevice is still null here. Any exception, including on an unknown id, gives false.
     */
    private boolean openCamera(String cameraId) {
        try {
            LogUtils.i(TAG, "Start process " + cameraId);
            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
            mFpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            mCameraManager.openCamera(cameraId, mStateCallback, mHandler);
            try {
                // The VO capability probe has its own catch, so a failed probe leaves the camera
                // open and just selects the non-VO path.
                isCameraSupportPreviewViaVo = HWMCamera2DevInfoImpl
                    .getCameraPreviewVoCapability(characteristics);
            } catch (Exception e) {
                LogUtils.e(TAG, "Quest private key failed. Exception: " + e.toString());
                isCameraSupportPreviewViaVo = false;
            }
            LogUtils.i(TAG, "isCameraSupportPreviewViaVo: " + isCameraSupportPreviewViaVo);
        } catch (Exception e) {
            LogUtils.e(TAG, "CameraAccessException, "
                + "maybe cameraDevice has been disconnected " + e.toString());
            return false;
        }
        return true;
    }

    @Override
    public int enableBeauty(boolean enable, float smoothness, float whiteness, Context context) {
        return 0;
    }

    /**
     * Stops capture first so the session and texture resources are released before the device
     * closes. It uses mCameraManager, so initCapture must have reached allocateCamera.
     */
    @Override
    public int destroyCapture() {
        LogUtils.i(TAG, "Enter. destroyCapture");
        stopCapture();
        mCameraManager.unregisterAvailabilityCallback(mAvailabilityCallback);
        try {
            // close can throw IllegalStateException when the device is already closed; that is
            // logged and teardown continues.
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        } catch (IllegalStateException e) {
            LogUtils.i(TAG, "mCameraDevice close failed");
        }
        removePreviewSurfaceCallback();
        // Joins the VO thread after quitSafely; if the join is interrupted, the thread and handler
        // references are kept.
        if (mPreviewThread != null ) {
            mPreviewThread.quitSafely();
            LogUtils.i(TAG, "stopPreviewThread: handlerThread quitSafely");
            try {
                mPreviewThread.join();
                mPreviewThread = null;
                LogUtils.i(TAG, "stopPreviewThread: handlerThread stop");
                mPreviewHandler =  null;
                LogUtils.i(TAG, "stopPreviewThread: handler stop");
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "close failed: " + e.toString());
            }
        }
        if (mHandler != null) {
            // eglContextUninit is queued before quitSafely, and quitSafely still runs messages
            // already due. So the EGL context is torn down on its own thread before the looper
            // ends.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    eglContextUninit();
                }
            });
            mHandler.getLooper().quitSafely();

            mHandler = null;
        }

        if (outputSurfaceList != null) {
            outputSurfaceList = null;
        }
        LogUtils.i(TAG, "destroy succeed");
        return 0;
    }

    /**
     * Starts the CapLooper thread, waits for its handler, queues EGL context creation, and opens
     * the camera. Returns -1 when the handler did not appear, otherwise the result of
     * allocateCamera (0, -2 or -3).
     */
    @Override
    public int initCapture(int index, Context context) {
        LogUtils.i(TAG, "Enter. init");
        Thread msgThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mHandler = new Handler();
                Looper.loop();
            }
        };
        msgThread.setName("CapLooper");
        msgThread.start();

        // wait for handler
        int loop = 0;
        final int max = 100;
        // Polls at most 100 times at 10 ms, so the caller waits about one second at most for the
        // new thread to assign mHandler.
        while (loop < max && mHandler == null) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "sleep message =" + e.getMessage());
            }
            loop++;
        }
        if (null == mHandler) {
            LogUtils.e(TAG, "mHandler init failed.");
            return -1;
        }
        // Posted rather than called so the EGL context belongs to the CapLooper thread, where all
        // later GL work runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                eglContextInit();
            }
        });
        // virtual cameras do not deliver texture frames
        if (VideoCaptureDevInfoCamera2Impl.isVirtual(String.valueOf(index))) {
            // This overrides any earlier setDeliverFrameType value, but a later call to that
            // method can set it again.
            mDeliverTexture = false;
        }
        return allocateCamera(index, context);
    }

    @Override
    public int openFlashLight(boolean open) {
        return 0;
    }

    /**
     * Changes the AWB mode on the current builder and resubmits the repeating request. Before a
     * successful start the builder or session is null, and the resulting exception makes the
     * method return -1.
     */
    @Override
    public int openAutoWhiteBalance(boolean open) {
        try {
            if (open) {
                mPreviewBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                    CameraMetadata.CONTROL_AWB_MODE_AUTO);
            } else {
                mPreviewBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                    CameraMetadata.CONTROL_AWB_MODE_OFF);
            }
            mCaptureSession.setRepeatingRequest(mPreviewBuilder.build(), mCaptureCallback, mHandler);
            return 0;
        } catch (CameraAccessException e) {
            LogUtils.e(TAG, "openAutoWhiteBalance exception");
            return -1;
        } catch (Exception e) {
            LogUtils.e(TAG, "openAutoWhiteBalance exception");
            return -1;
        }
    }

    /**
     * Called from the stop task; closes the YUV reader of the last start, if one was created.
     */
    protected void retrieveImageReadersThread() {
        if (camera2YUVImageReader != null) {
            camera2YUVImageReader.close();
        }
    }

    /**
     * Only stores the flags; they are read by the next start task and by eglCapUninit, so they
     * should be set before startCapture.
     */
    @Override
    public void setDeliverFrameType(boolean deliverYUV, boolean deliverTexture) {
        LogUtils.i(TAG, "enter setDeliverFrameType YUV:" + deliverYUV + " TEXTURE:" + deliverTexture);
        mDeliverYUV = deliverYUV;
        mDeliverTexture = deliverTexture;
    }

    /**
     * Stored and sent with every later texture frame; it does not change the camera request.
     */
    @Override
    public int setPreviewRotation(int rotation) {
        LogUtils.i(TAG, "Enter setPreviewRotation: " + rotation);
        mOrientation = rotation;
        return 0;
    }

    /**
     * Records the format, waits briefly for the device, then posts the task that builds the
     * request and session on CapLooper, and waits for it. Returns 0 when that task reached the
     * session request, and -1 when the device was missing, a step threw, or the wait ran out.
     * minScale is not used here.
     */
    @Override
    public int startCapture(final int width, final int height, int fps, int minScale) {
        LogUtils.i(TAG, "Enter startCapture " + width + "x" + height + " fps:" + fps);
        mCapWidth = width;
        mCapHeight = height;
        mCapFps = fps;
        // Example: 1280x720 is 921600 pixels, above 640*480 = 307200, so mipmaps are on; 640x480
        // itself gives false.
        mEnableMipmap = width * height > 640 * 480;
        // The flag is reset before posting, so a signal from an earlier start cannot end this
        // wait.
        synchronized (mHandlerStartWait) {
            mHandlerStartWaitNotified = false;
        }
        // wait for the camera device to be opened
        int count = 0;
        // Polls up to 5 times at 10 ms for onOpened to set mCameraDevice. onOpened runs on the
        // CapLooper handler, so the wait is made here and not in the task posted there. If it is
        // still null, the task ends and startCapture returns -1.
        while (count < 5 && mCameraDevice == null) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "wait camera2 ready, but =" + e.getMessage());
            }
            count++;
        }
        // mCameraDevice is set by onOpened, which also runs on this handler, so this task sees the
        // device only if it opened before the task ran.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCameraDevice == null) {
                        LogUtils.e(TAG, "CameraDevice is null");
                        return;
                    }
                    // check whether ViERenderer.isEnablePreviewViaVo
                    boolean enablePreviewViaVo = ViERenderer.isEnablePreviewViaVo();
                    LogUtils.i(TAG, "ViERenderer.isEnablePreviewViaVo: " + enablePreviewViaVo);
                    // The VO path is used only when both the renderer enables it and the camera
                    // reported the capability.
                    if (!enablePreviewViaVo) {
                        isCameraSupportPreviewViaVo = false;
                    }
                    if (!isCameraSupportPreviewViaVo) {
                        eglCapInit();
                        mPreviewBuilder = mCameraDevice.createCaptureRequest(
                            CameraDevice.TEMPLATE_PREVIEW);
                    } else {
                        // The VO path builds its request from this numeric template instead of
                        // TEMPLATE_PREVIEW, and it skips eglCapInit.
                        mPreviewBuilder = mCameraDevice.createCaptureRequest(
                            1073741825);
                    }
                    // configure Preview Request
                    mPreviewBuilder.set(CaptureRequest.CONTROL_MODE,
                        CameraMetadata.CONTROL_MODE_AUTO);
                    mPreviewBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                        CameraMetadata.CONTROL_AE_MODE_ON);
                    mPreviewBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                        CameraMetadata.CONTROL_AWB_MODE_AUTO);
                    mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                        CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                    // Subclass hook, called after the base 3A modes are set, so it can override
                    // them; the fps range is set after it.
                    buildCaptureRequest(mPreviewBuilder);

                    // choose the fps range whose upper bound is closest above the requested fps,
                    // or the highest one while none reaches it
                    int minDiffer = 30;
                    // Example with ranges [15,15], [15,30], [30,30] and 25 requested: [15,15] is
                    // too low, [15,30] wins with a gap of 5, then [30,30] ties at 5 with a higher
                    // lower bound and is chosen. With 60 requested and nothing that high, the
                    // range with the highest upper bound wins. A null or empty range array throws,
                    // and the catch below makes startCapture return -1.
                    int fpsIndex = 0;
                    for (int i = 0; i < mFpsRanges.length; i++) {
                        Range<Integer> range = mFpsRanges[i];
                        if (mCapFps <= range.getUpper()) {
                            if ((range.getUpper() - mCapFps) < minDiffer) {
                                minDiffer = range.getUpper() - mCapFps;
                                fpsIndex = i;
                            } else if ((range.getUpper() - mCapFps) == minDiffer) {
                                if (range.getLower() > mFpsRanges[fpsIndex].getLower()) {
                                    fpsIndex = i;
                                }
                            }
                        } else if (mFpsRanges[fpsIndex].getUpper() < mCapFps
                                && range.getUpper() > mFpsRanges[fpsIndex].getUpper()) {
                            fpsIndex = i;
                        }
                    }
                    LogUtils.i(TAG, "fpsIndex:" + fpsIndex+ ", low fps:"
                        + String.valueOf(mFpsRanges[fpsIndex].getLower())
                        + ", high fps:"
                        + String.valueOf(mFpsRanges[fpsIndex].getUpper()));
                    mFpsIndex = fpsIndex;
                    mPreviewBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE,
                        mFpsRanges[fpsIndex]);

                    synchronized (this) {
                        // rebuild the output surface list
                        outputSurfaceList = new ArrayList<>();
                        // Subclass surfaces come first in the list; the base targets are appended
                        // after them.
                        buildOutputSurfaces(outputSurfaceList);
                        if (!isCameraSupportPreviewViaVo) {
                            LogUtils.i(TAG, "mDeliverTexture:"
                                + mDeliverTexture + ", mDeliverYUV:" + mDeliverYUV);
                            // mGlSurface exists only if eglCapInit ran with texture delivery on,
                            // which the same flag controls.
                            if (mDeliverTexture) {
                                outputSurfaceList.add(mGlSurface);
                                mPreviewBuilder.addTarget(mGlSurface);
                            }
                            if (mDeliverYUV) {
                                // The YUV surface is both a session output and a request target; a
                                // surface listed but not targeted would get no frames.
                                ImageReader imageReader = createYUVImageReader(width, height);
                                outputSurfaceList.add(imageReader.getSurface());
                                mPreviewBuilder.addTarget(imageReader.getSurface());
                            }
                        } else {
                            // Uses the renderer's existing local view, or creates one when an
                            // application context is available; with no context, mLocalSurfaceView
                            // keeps its earlier value.
                            if (ViERenderer.getLocalPreviewSurfaceView() == null) {
                                LogUtils.i(TAG, "create local Render.");
                                Context context = ViERenderer.getApplicationContext();
                                if (context != null) {
                                    mLocalSurfaceView = ViERenderer.createLocalRenderer(
                                        ViERenderer.getApplicationContext(), false);
                                } else {
                                    LogUtils.i(TAG, "create local Render failed, no context");
                                }
                            } else {
                                mLocalSurfaceView = ViERenderer.getLocalPreviewSurfaceView();
                            }
                            addPreviewSurfaceCallback();
                            // The previous start's thread is quit, so destroyCapture's quit of the
                            // last one leaves none running.
                            if (mPreviewThread != null) {
                                mPreviewThread.quitSafely();
                            }
                            // Each VO start gets a fresh thread and handler, and the earlier
                            // thread is quit first.
                            mPreviewThread = new HandlerThread("VOThread");
                            mPreviewThread.start();
                            LogUtils.i(TAG, "run: VO Thread");
                            mPreviewHandler = new Handler(mPreviewThread.getLooper());
                        }
                    }

                    LogUtils.i(TAG, "createCaptureSession before");
                    // Session setup is asynchronous; the repeating request starts only in
                    // onConfigured, on mHandler.
                    mCameraDevice.createCaptureSession(outputSurfaceList,
                        new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            LogUtils.e(TAG, "capture session onConfigureFailed");
                        }

                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            LogUtils.i(TAG, "capture session onConfigured");
                            // Publishing under mCaptureSessionLock lets stopCapture's check and
                            // close of the session not interleave with this write.
                            synchronized (mCaptureSessionLock) {
                                mCaptureSession = session;
                            }
                            // Message code 2 tells the native side that the session is configured;
                            // onOpened sends code 1.
                            JNIBridge.msgSendCamera2(2, mNativeClassInstance);

                            try {
                                //commit the request configuration
                                mCaptureSession.setRepeatingRequest(mPreviewBuilder.build(), mCaptureCallback, mHandler);
                            } catch (CameraAccessException e) {
                                LogUtils.e(TAG, "setRepeatingRequest exception");
                            } catch (Exception e) {
                                LogUtils.e(TAG, "setRepeatingRequest exception");
                            }
                        }

                        @Override
                        public void onReady(CameraCaptureSession session) {
                            super.onReady(session);
                        }
                    }, mHandler);
                    LogUtils.i(TAG, "createCaptureSession after");
                    // Set once the session was requested, before onConfigured runs, so a later
                    // configure failure is only logged and startCapture still returns 0.
                    mStarted = true;
                } catch (CameraAccessException e) {
                    LogUtils.e(TAG, "Camera access exception");
                } catch (Exception e) {
                    LogUtils.e(TAG, "Camera exception");
                } finally {
                    // Runs on every path inside the try, including the null-device return, so the
                    // waiting caller is released without using its full timeout.
                    synchronized (mHandlerStartWait) {
                        mHandlerStartWaitNotified = true;
                        mHandlerStartWait.notifyAll();
                    }
                }
            }
        });
        try {
            // The flag is forced true after a single wait, so the caller blocks at most about 2000
            // ms and then decides by mStarted alone.
            synchronized (mHandlerStartWait) {
                while (!mHandlerStartWaitNotified) {
                    mHandlerStartWait.wait(2000);
                    mHandlerStartWaitNotified = true;
                }
            }
        } catch (InterruptedException e) {
            LogUtils.e(TAG, "lock InterruptedException.");
        }
        if (!mStarted) {
            LogUtils.e(TAG, "startProjection timeout or failed");
            return -1;
        }
        LogUtils.i(TAG, "startCapture succeed");

        return 0;
    }

    /**
     * Empty hook called by the start task with the preview builder before the fps range is
     * applied.
     */
    protected void buildCaptureRequest(CaptureRequest.Builder previewBuilder) {
    }

    /**
     * Empty hook that may add surfaces to the session output list before the base ones.
     */
    protected void buildOutputSurfaces(List<Surface> outputSurfaces) {
    }

    /**
     * Posts the teardown to CapLooper and waits up to 1000 ms. Returns -1 only when mStarted is
     * still true after that wait; it needs mHandler from initCapture.
     */
    @Override
    public int stopCapture() {
        LogUtils.i(TAG, "Enter. stopcapture");
        synchronized (mHandlerStopWait) {
            mHandlerStopWaitNotified = false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    LogUtils.i(TAG, "not need stopcapture,current is stoped");
                    return;
                }
                try {
                    // The repeating request is stopped and the session closed before eglCapUninit,
                    // so the camera stops writing into mGlSurface before that surface is released.
                    synchronized (mCaptureSessionLock) {
                        if (mCaptureSession != null) {
                            mCaptureSession.stopRepeating();
                            mCaptureSession.close();
                            mCaptureSession = null;
                        }
                    }
                    eglCapUninit();
                    // Cleared before the surface list and YUV reader are released, so an exception
                    // there still leaves the state stopped.
                    mStarted = false;
                    synchronized (Camera2VideoCaptureImpl.this) {
                        LogUtils.i(TAG, "clear all surface");
                        if (outputSurfaceList != null) {
                            outputSurfaceList.clear();
                        }
                    }
                    // Closes the YUV reader only after the session that fed it is gone.
                    retrieveImageReadersThread();
                } catch (CameraAccessException e) {
                    LogUtils.e(TAG, "stopCapture CameraAccessException "+e.toString());
                } catch (IllegalStateException e) {
                    LogUtils.e(TAG, "stopCapture IllegalStateException "+e.toString());
                } finally {
                    synchronized (mHandlerStopWait) {
                        mHandlerStopWaitNotified = true;
                        mHandlerStopWait.notifyAll();
                    }
                }
            }
        });
        try {
            synchronized (mHandlerStopWait) {
                // As in startCapture, the flag is set after one wait, giving a bound of about one
                // second.
                while (!mHandlerStopWaitNotified) {
                    mHandlerStopWait.wait(1000);
                    mHandlerStopWaitNotified = true;
                }
            }
        } catch (InterruptedException e) {
            LogUtils.e(TAG, "lock InterruptedException.");
        }
        // The log text is shared with startCapture; here -1 means the stop task had not finished
        // or had thrown before clearing mStarted.
        if (mStarted) {
            LogUtils.e(TAG, "startProjection timeout or failed");
            return -1;
        }
        LogUtils.i(TAG, "stopCapture succeed");
        return 0;
    }

    @Override
    public int resetCaptureFormat(int width, int height, int fps) {
        return 0;
    }

    @Override
    public int restartCapture() {
        return 0;
    }

    @Override
    public void setBitrate(int publicId, int kbps, int streamId) {}

    @Override
    public void setEncodeParams(StreamResolution[] params, int height, int maxStream) {}

    @Override
    public void setEncodeType(int publicId, int figure, int streamId) {}

    @Override
    public void setFrameRate(int publicId, int fps, int streamId) {}

    @Override
    public void setPreviewSurface(Object surface) {}

    @Override
    public void setResolution(int publicId, int w, int h, int streamId) {}

    @Override
    public void addStream(int publicId, int height, int maxStream) {}

    @Override
    public void removeStream(int publicId, int streamId) {}

    @Override
    public void requestIDR(int publicId, int streamId) {}

    /**
     * Guards mCaptureSession between onConfigured and the stop task.
     */
    protected final Object mCaptureSessionLock = new Object();

    /**
     * Passed with every repeating request; it only logs failures, lost buffers and sequence
     * events, with no effect on capture.
     */
    protected CameraCaptureSession.CaptureCallback mCaptureCallback =
        new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureBufferLost(CameraCaptureSession session,
                CaptureRequest request, Surface target, long frameNumber) {
            LogUtils.i(TAG, "Enter onCaptureBufferLost");
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session,
                                       CaptureRequest request,
                                       TotalCaptureResult result) {
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session,
                                    CaptureRequest request,
                                    CaptureFailure failure) {
            LogUtils.i(TAG, "Enter onCaptureFailed: " + failure.getReason());
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session,
                                        CaptureRequest request,
                                        CaptureResult partialResult) {
            LogUtils.i(TAG, "Enter onCaptureProgressed");
        }

        @Override
        public void onCaptureSequenceAborted(CameraCaptureSession session,
                                             int sequenceId) {
            LogUtils.i(TAG, "Enter onCaptureSequenceAborted");
        }

        @Override
        public void onCaptureSequenceCompleted(CameraCaptureSession session,
                                               int sequenceId,
                                               long frameNumber) {
            LogUtils.i(TAG, "Enter onCaptureSequenceCompleted");
        }

        @Override
        public void onCaptureStarted(CameraCaptureSession session,
                                     CaptureRequest request,
                                     long timestamp,
                                     long frameNumber) {
        }
    };

    /**
     * Runs on mHandler. Disconnect and error close the device and clear mCameraDevice, so a later
     * startCapture finds no device and returns -1.
     */
    private CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            LogUtils.i(TAG, "Enter. StateCallback onDisconnected");
            // Only disconnection notifies the native side of an unplugged camera; onError just
            // closes.
            VideoCaptureDevInfoCamera2Impl.notifyCameraUnplugged(cameraDevice.getId(), mNativeClassInstance);
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            LogUtils.i(TAG, "Enter. StateCallback  onError: " + error);
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onOpened(CameraDevice cameraDevice) {
            LogUtils.i(TAG,"Enter. StateCallback onOpened");
            // startCapture polls for this assignment before posting its task.
            mCameraDevice = cameraDevice;
            JNIBridge.msgSendCamera2(1, mNativeClassInstance);
        }
    };

    /**
     * Registered in allocateCamera and unregistered in destroyCapture; it only logs availability
     * changes.
     */
    private final CameraManager.AvailabilityCallback mAvailabilityCallback =
        new CameraManager.AvailabilityCallback() {
        @Override
        public void onCameraAvailable(String cameraId) {
            LogUtils.i(TAG, "Enter onCameraAvailable " + cameraId);
        }

        @Override
        public void onCameraUnavailable(String cameraId) {
            LogUtils.i(TAG, "Enter onCameraUnavailable " + cameraId);
        }
    };

    /**
     * Empty hook called when the VO path is set up in the start task.
     */
    public void addPreviewSurfaceCallback() {
    }

    /**
     * Empty hook called by destroyCapture before the VO thread is quit.
     */
    public void removePreviewSurfaceCallback() {
    }
}
