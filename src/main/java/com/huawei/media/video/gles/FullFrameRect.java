package com.huawei.media.video.gles;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A quad that fills the viewport, drawn with one Texture2dProgram.
 */
public class FullFrameRect {
    private static final FloatBuffer VERTICES = floatBuffer(new float[] {
        -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});

    private static final FloatBuffer TEX_COORDS = floatBuffer(new float[] {
        0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f});

    private Texture2dProgram mProgram;

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
    }

    /**
     * @param doEglCleanup whether the program is deleted too, which needs its context current
     */
    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }

    public int createTextureObject() {
        return mProgram.createTextureObject();
    }

    public void deleteTextureObject(int textureId) {
        GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
    }

    /**
     * Draws textureId over the whole viewport, its coordinates transformed by texMatrix.
     */
    public void drawFrame(int textureId, float[] texMatrix) {
        mProgram.draw(VERTICES, TEX_COORDS, 4, texMatrix, textureId);
    }

    private static FloatBuffer floatBuffer(float[] coords) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords).position(0);
        return buffer;
    }
}
