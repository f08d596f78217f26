package com.huawei.game.gmme.model;

/**
 * 坐标轴
 */
public class Axis {
    /**
     * 坐标点前方
     */
    public float[] forward;

    /**
     * 坐标点右方
     */
    public float[] right;

    /**
     * 坐标点上方
     */
    public float[] up;

    /**
     * Axis
     *
     * @param forward forward
     * @param right   right
     * @param up      up
     */
    public Axis(float[] forward, float[] right, float[] up) {
        // The three arrays are stored by reference, not copied, so a caller that later writes into
        // them changes this Axis too.
        this.forward = forward;
        this.right = right;
        this.up = up;
    }

    /**
     * 获取坐标点前方
     *
     * @return float
     */
    public float[] getForward() {
        // The stored array itself is returned, so writing into it changes this Axis; the same
        // holds for getRight and getUp.
        return forward;
    }

    /**
     * 获取坐标点右方
     *
     * @return float
     */
    public float[] getRight() {
        return right;
    }

    /**
     * 获取坐标点上方
     *
     * @return float
     */
    public float[] getUp() {
        return up;
    }

    /**
     * 设置坐标点前方
     *
     * @param forward 坐标点前方
     */
    public void setForward(float[] forward) {
        this.forward = forward;
    }

    /**
     * 设置坐标点右方
     *
     * @param right 坐标点右方
     */
    public void setRight(float[] right) {
        this.right = right;
    }

    /**
     * 设置坐标点上方
     *
     * @param up 坐标点上方
     */
    public void setUp(float[] up) {
        this.up = up;
    }
}
