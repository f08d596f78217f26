/*
 * Defines the single operation event id, which buildOperationParam writes into eventType.
 */
package com.huawei.game.common.ha.model;

public enum HAOperateEventType {
    /**
     * 运营事件
     */
    OPERATE_EVENT_TYPE(10101001);

    public final int type;

    HAOperateEventType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
