/*
 * Names the two report channels, 0 for operation and 1 for OM, used both as haType and as channel
 * keys in the analytics instance.
 */
package com.huawei.game.common.ha.model;

public enum HAType {
    /**
     * 运营事件
     */
    OPERATION_TYPE(0),
    /**
     * 运维事件
     */
    OM_TYPE(1);

    public final int type;

    HAType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
