/*
 * Handles a request that produced no response: it advances ApiUrlManager to its next attempt, then
 * reports the error and the completion.
 */
package com.ralveto.remote.api;

import com.ralveto.remote.ApiUrlManager;
import com.ralveto.utils.Logger;

import java.io.IOException;

class FailureTask implements Runnable {
    final CallbackBridge bridge;
    final Throwable error;

    FailureTask(CallbackBridge bridge, Throwable t) {
        this.bridge = bridge;
        this.error = t;
    }

    @Override
    public void run() {
        try {
            Logger.logWarnText("--------------->ApiManager refresh onFailure");
            ApiUrlManager.getInstance().nextAttempt();
            // An IOException goes to networkError and anything else to onError; onCompleted is
            // called here because no CompleteTask is posted on this path.
            if (error instanceof IOException) {
                bridge.callback.networkError((IOException) error);
            } else {
                bridge.callback.onError(error);
            }
            bridge.callback.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
