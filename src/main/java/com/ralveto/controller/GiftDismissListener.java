package com.ralveto.controller;

import android.content.DialogInterface;

/**
 * Handles dismissal of the gift dialog: it clears the queue manager's showing flag and reports
 * "libaoDialog", without advancing the queue.
 */
class GiftDismissListener implements DialogInterface.OnDismissListener {
    final DialogQueueManager owner;

    GiftDismissListener(DialogQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showing = false;
        owner.notifyEvent("libaoDialog");
    }
}
