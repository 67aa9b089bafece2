/*
 * Closes the bind dialog and moves the dialog queue forward. Bind and cancel behave the same way:
 * each dismisses the dialog, clears the manager's showing flag and calls showNext.
 */
package com.ralveto.controller;

import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.RegisterDialogListener;

class ConfirmDialogListener implements RegisterDialogListener {

    final DialogQueueManager dialogManager;

    ConfirmDialogListener(DialogQueueManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onBindClicked(IdentifyDialog dialog) {
        dialog.dismiss();
        dialogManager.showing = false;
        dialogManager.showNext();
    }

    @Override
    public void onBindCanceled(IdentifyDialog dialog) {
        dialogManager.showing = false;
        dialog.dismiss();
        dialogManager.showNext();
    }

    /**
     * Bind results are ignored here, so neither the queue nor the showing flag changes on a
     * result.
     */
    @Override
    public void onBindResult(IdentifyDialog dialog, String code, String msg) {
    }
}
