/*
 * Bridges an IdentifyDialog's buttons to a RecordCallback: cancel only closes the dialog, confirm
 * closes it and then fires onRecord, and result reports are ignored.
 */
package com.ralveto.module.c.ui;

import com.ralveto.module.RecordCallback;
import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.RegisterDialogListener;

class ConfirmDialogCallbackImpl implements RegisterDialogListener {

    CashierFragment cashierFragment;
    RecordCallback callback;

    ConfirmDialogCallbackImpl(CashierFragment fragment, RecordCallback callback) {
        this.cashierFragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onBindCanceled(IdentifyDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onBindClicked(IdentifyDialog dialog) {
        // The dialog is dismissed before onRecord runs, so the callback acts with the dialog
        // already closed.
        dialog.dismiss();
        callback.onRecord();
    }

    @Override
    public void onBindResult(IdentifyDialog dialog, String status, String msg) {
    }
}
