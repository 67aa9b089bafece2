/*
 * Handles dismissal of the account dialog opened for TYPE_ACCOUNT: it clears the manager's showing
 * flag and reports "accountDialog", but never runs the close callback.
 */
package com.ralveto.controller;

import android.content.DialogInterface;

class AccountDismissListener implements DialogInterface.OnDismissListener {
    final DialogQueueManager owner;

    AccountDismissListener(DialogQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.showing = false;
        owner.notifyEvent("accountDialog");
    }
}
