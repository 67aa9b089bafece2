/*
 * Turns the privacy dialog's agree and reject choices into named events on the queue manager. The
 * names "privateDialogSucceed" and "privateDialogFail" match the ones
 * DialogEventHandler.dispatchEvent acts on.
 */
package com.ralveto.controller;

import com.ralveto.wight.PrivacyDialogListener;

/**
 * 弹窗回调
 */
class PrivateDialogCallback implements PrivacyDialogListener {

    final DialogQueueManager dialogManager;

    PrivateDialogCallback(DialogQueueManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onAgree() {
        dialogManager.notifyEvent("privateDialogSucceed");
    }

    @Override
    public void onReject() {
        dialogManager.notifyEvent("privateDialogFail");
    }
}
