/*
 * On visitor dialog dismissal, clears the showing flag but does not call showNext. onFinish and
 * the "visitorDialog" event both run only when closeListener is set.
 */
package com.ralveto.controller;

import android.content.DialogInterface;

/**
 * 游客登录弹窗
 */
class VisitorDialogDismissListener implements DialogInterface.OnDismissListener {

    final DialogQueueManager dialogManager;

    VisitorDialogDismissListener(DialogQueueManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogManager.showing = false;
        if (dialogManager.closeListener != null) {
            dialogManager.closeListener.onFinish();
            dialogManager.notifyEvent("visitorDialog");
        }
    }
}
