/*
 * On privacy dialog dismissal, clears the showing flag and advances the queue. It then sends
 * "privateDialog", a name DialogEventHandler has no branch for.
 */
package com.ralveto.controller;

import android.content.DialogInterface;

/**
 * 隐私弹窗关闭
 */
class PrivateDialogDismissListener implements DialogInterface.OnDismissListener {

    final DialogQueueManager dialogManager;

    PrivateDialogDismissListener(DialogQueueManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogManager.showing = false;
        dialogManager.showNext();
        dialogManager.notifyEvent("privateDialog");
    }
}
