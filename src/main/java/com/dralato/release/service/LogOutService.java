/*
 * Listener the platform calls when logout completes; YYReleaseSDK then clears the user.
 */
package com.dralato.release.service;

public interface LogOutService {
    interface GameLogoutListener {
        void logoutSuccess();
    }
}
