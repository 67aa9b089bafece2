/*
 * Listener the platform calls once its exit flow has finished.
 */
package com.dralato.release.service;

public interface ExitService {
    interface GameExitListener {
        void onSuccess();
    }
}
