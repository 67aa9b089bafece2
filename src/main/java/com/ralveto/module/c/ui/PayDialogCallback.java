/*
 * Handles the payment result dialog: accepting dismisses it and finishes the activity through
 * finishActivity, while cancelling only dismisses it and leaves the cashier open.
 */
package com.ralveto.module.c.ui;

import com.ralveto.wight.PayExitDialog;
import com.ralveto.wight.PayExitListener;

class PayDialogCallback implements PayExitListener {
    final CashierFragment fragment;

    PayDialogCallback(CashierFragment pay) {
        this.fragment = pay;
    }

    @Override
    public void onAccept(PayExitDialog payExitDialog) {
        payExitDialog.dismiss();
        this.fragment.finishActivity();
    }

    @Override
    public void onCancel(PayExitDialog payExitDialog) {
        payExitDialog.dismiss();
    }
}
