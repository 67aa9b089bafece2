/*
 * Defers choosing a payment option: onRecord hands the stored PayConfig to
 * CashierFragment.choosePay, for example after ConfirmDialogCallbackImpl's confirm button.
 */
package com.ralveto.module.c.ui;

import com.ralveto.module.RecordCallback;
import com.ralveto.remote.bean.PayConfig;

class PayConfigCallback implements RecordCallback {
    CashierFragment cashierFragment;
    PayConfig config;

    PayConfigCallback(CashierFragment fragment, PayConfig config) {
        this.cashierFragment = fragment;
        this.config = config;
    }

    @Override
    public void onRecord() {
        cashierFragment.choosePay(config);
    }
}
