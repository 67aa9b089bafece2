/*
 * Handles dismissal of the account dialog that DialogQueueManager opens for TYPE_IDENTIFY: it
 * clears the manager's showing flag, runs the optional close callback, then reports the
 * "accountDialog" event.
 */
package com.ralveto.controller;

import android.content.DialogInterface;

class AccountCloseDismissListener implements DialogInterface.OnDismissListener {
    final DialogQueueManager owner;

    AccountCloseDismissListener(DialogQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showing = false;
        if (owner.closeListener != null) {
            owner.closeListener.onFinish();
        }
        owner.notifyEvent("accountDialog");
    }
}
