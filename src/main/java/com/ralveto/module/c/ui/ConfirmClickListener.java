/*
 * Handles the free-pay button by showing the loading dialog and asking the presenter to confirm
 * payment for the current paymentInfo.
 */
package com.ralveto.module.c.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CashierFragment fragment;

    ConfirmClickListener(CashierFragment pay) {
        this.fragment = pay;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showLoading("");
        this.fragment.presenter.onPaymentConfirm(this.fragment.paymentInfo);
    }
}
