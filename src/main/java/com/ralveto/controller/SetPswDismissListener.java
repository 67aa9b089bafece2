package com.ralveto.controller;

import android.content.DialogInterface;

/**
 * Handles dismissal of the set-password dialog: it clears the queue manager's showing flag and
 * reports "setPswDialog", without advancing the queue.
 */
class SetPswDismissListener implements DialogInterface.OnDismissListener {
    final DialogQueueManager owner;

    SetPswDismissListener(DialogQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showing = false;
        owner.notifyEvent("setPswDialog");
    }
}
