/*
 * Captures an activity and an exit listener so that the SDK singleton's exit call can be passed
 * around as a Runnable and performed later.
 */
package com.ralveto.common;

import android.app.Activity;

import com.ralveto.controller.SjyxSDK;

final class ExitTask implements Runnable {
    final Activity activity;
    final ExitListener listener;

    ExitTask(Activity paramActivity, ExitListener paramExitListener) {
        this.activity = paramActivity;
        this.listener = paramExitListener;
    }

    public void run() {
        SjyxSDK.getInstance().exit(this.activity, this.listener);
    }
}
