/*
 * Mutable per-room state holding the player's role, the room type and whether spatial sound is on;
 * the setters change each value independently and nothing validates them.
 */
package com.huawei.game.gmme.voice.engine.core.model;

public class RoomState {
    private int role;
    private int roomType;
    /**
     * New room states start with spatial sound off, role 0 and room type 0.
     */
    private boolean spatialSoundEnabled = false;

    public int getRole() {
        return role;
    }

    public int getRoomType() {
        return roomType;
    }

    public boolean isSpatialSoundEnabled() {
        return spatialSoundEnabled;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSpatialSoundEnabled(boolean spatialSoundEnabled) {
        this.spatialSoundEnabled = spatialSoundEnabled;
    }
}
