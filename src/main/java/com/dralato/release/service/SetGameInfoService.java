/*
 * Listener for a game info report, reporting success only.
 */
package com.dralato.release.service;

public interface SetGameInfoService {
    interface SetGameInfoListener {
        void onSuccess();
    }
}
