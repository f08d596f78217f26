package com.huawei.game.gmme.voice.engine.core.model;

import java.util.List;

public class RoomSettings {
    private List<String> members;
    private boolean locked;
    private boolean visible;

    /**
     * Leaves members null and both flags false.
     */
    public RoomSettings() {}

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public RoomSettings(boolean locked, boolean visible, List<String> members) {
        this.locked = locked;
        this.visible = visible;
        // Stores the list reference passed in.
        this.members = members;
    }

    public List<String> getMembers() {
        return members;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
