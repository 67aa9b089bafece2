/*
 * Callback contract for play-time expiry and for numbered play-time warnings.
 */
package com.game.utils;

public interface PlayTimeListener {
    void onExpired();

    void onPlayTimeWarning(int time);
}
