package com.huawei.game.gmme.model;

/**
 * 语音位置
 */
public class PlayerPosition {
    /**
     * 方向右边
     */
    public float right;

    /**
     * 方向上方
     */
    public float up;

    /**
     * 方向前方
     */
    public float forward;

    /**
     * PlayerPosition
     *
     * @param right   方向右边
     * @param up      方向上方
     * @param forward 方向前方
     */
    public PlayerPosition(float right, float up, float forward) {
        // Arguments run right, up, forward, unlike Axis, which takes forward, right, up. Passing
        // them in Axis order silently swaps the coordinates.
        this.right = right;
        this.up = up;
        this.forward = forward;
    }

    /**
     * 获取方向前方
     *
     * @return float
     */
    public float getForward() {
        return forward;
    }

    /**
     * 获取方向右边
     *
     * @return float
     */
    public float getRight() {
        return right;
    }

    /**
     * 获取方向上方
     *
     * @return float
     */
    public float getUp() {
        return up;
    }

    /**
     * 设置方向前方
     *
     * @param forward 方向前方
     */
    public void setForward(float forward) {
        this.forward = forward;
    }

    /**
     * 设置方向右边
     *
     * @param right 方向右边
     */
    public void setRight(float right) {
        this.right = right;
    }

    /**
     * 设置方向上方
     *
     * @param up 方向上方
     */
    public void setUp(float up) {
        this.up = up;
    }
}
