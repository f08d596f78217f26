/*
 * Turns camera frames held in an external texture into an ordinary 2D texture that native code can
 * read. For each frame, onFrameAvailable makes sure a texture and framebuffer of the frame's size
 * exist, draws the camera texture into that framebuffer with FullFrameRect, and optionally builds
 * mipmaps. It then waits for GL to finish and passes the texture id with the EGL context to
 * JNIBridge. The texture and framebuffer are the state kept between frames; destroy frees them,
 * and the next frame creates them again.
 */
package com.huawei.media.video.capture;

import android.opengl.EGLContext;
import android.opengl.GLES20;

import com.huawei.media.video.JNIBridge;
import com.huawei.media.video.gles.FullFrameRect;

/**
 * Copies each camera frame from the external texture into a 2D texture of its own, mipmapped when
 * asked, and hands that texture and the shared EGL context to native code. Runs on the thread
 * whose EGL context is current.
 */
public class Camera2TextureImageReader {
    /**
     * A column-major 4x4 matrix, as OpenGL takes it, used when no flip is asked. FLIP_VERTICAL
     * below maps t = 0.25 to -0.25 + 1 = 0.75.
     */
    private static final float[] IDENTITY = {
        1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    // turns the image upside down: t becomes 1 - t
    private static final float[] FLIP_VERTICAL = {
        1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1};

    private final boolean mEnableMipmap;

    /**
     * Handle of the native object, passed back unchanged with each frame.
     */
    private final long mNativeClassInstance;

    private final FullFrameRect mFullFrameBlitExt;

    private int mWidth;

    private int mHeight;

    // 0 while no 2D texture and framebuffer exist
    private int mTextureId = 0;

    /**
     * The framebuffer with mTextureId as its colour attachment; it is also 0 while none exists.
     */
    private int mFramebufferId = 0;

    public Camera2TextureImageReader(int width, int height, boolean enableMipmap,
        long nativeClassInstance, FullFrameRect fullFrameBlitExt) {
        mWidth = width;
        mHeight = height;
        mEnableMipmap = enableMipmap;
        mNativeClassInstance = nativeClassInstance;
        mFullFrameBlitExt = fullFrameBlitExt;
    }

    /**
     * Draws the external texture extTextureId into this reader's texture and hands it on.
     */
    public void onFrameAvailable(EGLContext eglContext, int extTextureId, boolean flip, int width,
        int height, int orientation, long timeStamp) {
        // The target is rebuilt on the first frame and whenever the frame size changes, for
        // example from 1280x720 to 640x480, because the texture storage has a fixed size.
        if (mTextureId == 0 || width != mWidth || height != mHeight) {
            destroy();
            mWidth = width;
            mHeight = height;
            createTarget();
        }
        // Rendering into this framebuffer writes into mTextureId; the viewport must match the
        // texture size so the whole frame fills it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebufferId);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        mFullFrameBlitExt.drawFrame(extTextureId, flip ? FLIP_VERTICAL : IDENTITY);
        // Rebinding the default framebuffer leaves later drawing on this context unaffected.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (mEnableMipmap) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
            // Mipmaps are made after drawing so that every level holds the new frame; the
            // mipmapped min filter set in createTarget samples these levels.
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        // native code reads the texture from another context sharing this one
        GLES20.glFinish();
        // The stored mWidth and mHeight equal the frame's size here, because of the check at the
        // top.
        JNIBridge.onCamera2TextureFrame(mNativeClassInstance, eglContext, mTextureId, mWidth,
            mHeight, orientation, timeStamp);
    }

    /**
     * Deletes the texture and framebuffer. Needs the EGL context current.
     */
    public void destroy() {
        // Each id is reset to 0, so a second destroy deletes nothing again, and the next frame
        // sees mTextureId 0 and recreates the target.
        if (mFramebufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[] {mFramebufferId}, 0);
            mFramebufferId = 0;
        }
        if (mTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[] {mTextureId}, 0);
            mTextureId = 0;
        }
    }

    private void createTarget() {
        int[] ids = new int[1];
        // Allocates RGBA storage of the current size with no initial data; the drawn frame fills
        // it.
        GLES20.glGenTextures(1, ids, 0);
        mTextureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mWidth, mHeight, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // Mipmapped min filtering is used only when mipmaps are generated on each frame; both axes
        // clamp to the edge.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
            mEnableMipmap ? GLES20.GL_LINEAR_MIPMAP_LINEAR : GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // The same array is reused for the framebuffer id, since the texture id has already been
        // copied out.
        GLES20.glGenFramebuffers(1, ids, 0);
        mFramebufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebufferId);
        // Attaches level 0 of the texture as the colour output, so drawing into the framebuffer
        // renders into the texture.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, mTextureId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
