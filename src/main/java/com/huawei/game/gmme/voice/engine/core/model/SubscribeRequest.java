/*
 * Mutable request describing a subscription change: the member list plus two flags marking a full
 * update and an initial request. It can be built empty and filled through setters, or built in one
 * constructor call.
 */
package com.huawei.game.gmme.voice.engine.core.model;

import java.util.List;

public class SubscribeRequest {
    private List<String> members;
    private boolean fullUpdate;
    private boolean initial;

    /**
     * Leaves members null and both flags false.
     */
    public SubscribeRequest() {}

    public void setInitial(boolean initial) {
        this.initial = initial;
    }

    public void setFullUpdate(boolean fullUpdate) {
        this.fullUpdate = fullUpdate;
    }

    public boolean isFullUpdate() {
        return fullUpdate;
    }

    /**
     * The argument order is fullUpdate, then initial; swapping the two booleans still compiles.
     */
    public SubscribeRequest(boolean fullUpdate, boolean initial, List<String> members) {
        this.fullUpdate = fullUpdate;
        this.initial = initial;
        // Stores the list reference passed in.
        this.members = members;
    }

    public List<String> getMembers() {
        return members;
    }

    public boolean isInitial() {
        return initial;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
