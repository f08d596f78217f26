/*
 * One callback with no arguments, so the game gets no detail about the exit.
 */
package com.elteza.sdk.inner.platform;

/**
 * Hears that the player chose to leave the game.
 */
public interface MyxExitListener {
    void onExitFinish();
}
