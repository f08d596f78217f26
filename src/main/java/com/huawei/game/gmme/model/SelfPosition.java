package com.huawei.game.gmme.model;

/**
 * 本地语音位置
 */
public class SelfPosition {
    /**
     * 坐标点信息 {@link Axis}
     */
    public Axis axis;

    /**
     * 位置信息 {@link PlayerPosition}
     */
    public PlayerPosition position;

    /**
     * 获取坐标点信息
     *
     * @return axis 坐标点信息 {@link Axis}
     */
    public Axis getAxis() {
        // axis and position are null until set. Both are kept by reference, so changes made to
        // them after setting are seen here.
        return axis;
    }

    /**
     * 获取位置信息
     *
     * @return PlayerPosition 位置信息 {@link PlayerPosition}
     */
    public PlayerPosition getPosition() {
        return position;
    }

    /**
     * 设置坐标点信息 {@link Axis}
     *
     * @param axis 坐标点信息
     */
    public void setAxis(Axis axis) {
        this.axis = axis;
    }

    /**
     * 设置位置信息 {@link PlayerPosition}
     *
     * @param position 位置信息
     */
    public void setPosition(PlayerPosition position) {
        this.position = position;
    }
}
