package com.ralveto.controller;

import android.content.DialogInterface;

/**
 * Handles dismissal of the identify dialog: it clears the queue manager's showing flag and reports
 * "identifyDialog", without advancing the queue.
 */
class IdentifyDismissListener implements DialogInterface.OnDismissListener {
    final DialogQueueManager owner;

    IdentifyDismissListener(DialogQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showing = false;
        owner.notifyEvent("identifyDialog");
    }
}
