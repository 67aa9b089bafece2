/*
 * On web dialog dismissal, clears the showing flag and sends "webdialog". It does not call
 * showNext, so no queued dialog is started from here.
 */
package com.ralveto.controller;

import android.content.DialogInterface;

/**
 * web 弹框
 */
class WebDialogDismissListener implements DialogInterface.OnDismissListener {

    final DialogQueueManager dialogManager;

    WebDialogDismissListener(DialogQueueManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogManager.showing = false;
        dialogManager.notifyEvent("webdialog");
    }
}
