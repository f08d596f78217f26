/*
 * Enumerates room event kinds, each with a fixed integer code returned by getValue and, as decimal
 * text, by toString.
 */
package com.huawei.game.gmme.voice.engine.constant;

public enum RoomEventType {
    INIT(0),
    PLAYER_STATUS_CHANGE(1),
    JOIN_ROOM(2),
    LEAVE_ROOM(3),
    OWNER_TRANSFER(4);

    private final int value;

    RoomEventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
