// Stand-in for the channel SDK QuickSDK (sign-in and billing), which is not had here: only what ControlCenter calls.
package com.quicksdk;

/** The channel's facts about itself. */
public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    /** This stand-in is one channel, of type 1. */
    public int getChannelType() {
        return 1;
    }
}
