/*
 * Listener for a finished level report, carrying no result data.
 */
package com.dralato.release.service;

public interface LevelUpdateService {
    interface LevelUpdateListener {
        void LevelUpdateSuccess();
    }
}
