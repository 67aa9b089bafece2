/*
 * Callbacks from PlayTimeMonitor: onTips when the limit is near, and onStopPlay with a code once
 * the limit is passed.
 */
package com.ralveto.utils;

public interface PlayLimitListener {
    public void onTips();

    public void onStopPlay(int code);
}
