/*
 * Listener for platform init; YYReleaseSDK drops its isDebug flag and message.
 */
package com.dralato.release.service;

public interface InitService {
    interface GameInitListener {
        void initSuccess(boolean isDebug, String msg);
    }
}
