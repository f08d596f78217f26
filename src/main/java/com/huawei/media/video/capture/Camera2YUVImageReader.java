package com.huawei.media.video.capture;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.media.video.JNIBridge;
import com.huawei.media.video.LogUtils;

import java.nio.ByteBuffer;

/**
 * An ImageReader that the camera fills with YUV_420_888 frames. Each frame is packed as I420
 * (Y, then U, then V, without padding) and handed to native code.
 */
public class Camera2YUVImageReader {
    private static final String TAG = "hme_engine_java[yuv]";

    private final int mWidth;

    private final int mHeight;

    private final int mFormat;

    private final int mMaxImages;

    private final long mNativeClassInstance;

    private ImageReader mImageReader;

    private HandlerThread mReaderThread;

    public Camera2YUVImageReader(int width, int height, int format, int maxImages,
        long nativeClassInstance) {
        mWidth = width;
        mHeight = height;
        mFormat = format;
        mMaxImages = maxImages;
        mNativeClassInstance = nativeClassInstance;
    }

    /**
     * Creates the reader, its frames read on a thread of its own.
     */
    public ImageReader create() {
        mReaderThread = new HandlerThread("Camera2YUVReader");
        mReaderThread.start();
        mImageReader = ImageReader.newInstance(mWidth, mHeight, mFormat, mMaxImages);
        mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                try {
                    JNIBridge.onCamera2YUVFrame(mNativeClassInstance, toI420(image),
                        image.getWidth(), image.getHeight(), System.currentTimeMillis() * 90);
                } catch (IllegalStateException e) {
                    LogUtils.e(TAG, "onImageAvailable failed: " + e.toString());
                } finally {
                    image.close();
                }
            }
        }, new Handler(mReaderThread.getLooper()));
        return mImageReader;
    }

    public void close() {
        if (mImageReader != null) {
            mImageReader.setOnImageAvailableListener(null, null);
            mImageReader.close();
            mImageReader = null;
        }
        if (mReaderThread != null) {
            mReaderThread.quitSafely();
            mReaderThread = null;
        }
    }

    private static byte[] toI420(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] out = new byte[width * height + 2 * chromaWidth * chromaHeight];
        Image.Plane[] planes = image.getPlanes();
        int offset = copyPlane(planes[0], width, height, out, 0);
        offset = copyPlane(planes[1], chromaWidth, chromaHeight, out, offset);
        copyPlane(planes[2], chromaWidth, chromaHeight, out, offset);
        return out;
    }

    private static int copyPlane(Image.Plane plane, int width, int height, byte[] out,
        int offset) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        for (int row = 0; row < height; row++) {
            int rowStart = row * rowStride;
            for (int col = 0; col < width; col++) {
                out[offset++] = buffer.get(rowStart + col * pixelStride);
            }
        }
        return offset;
    }
}
