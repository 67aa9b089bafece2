package com.ralveto.module;

import com.ralveto.wight.PayExitDialog;
import com.ralveto.wight.PayExitDialogListener;

/**
 * Accept closes the hosting pay activity; cancel keeps the user on the page.
 */
class PayExitListener implements PayExitDialogListener {
    final BasePayFragment fragment;

    PayExitListener(BasePayFragment payFragment) {
        this.fragment = payFragment;
    }
    @Override
    public void onAccept(PayExitDialog dialog) {
        dialog.dismiss();
        this.fragment.finishActivity();
    }
    @Override
    public void onCancel(PayExitDialog dialog) {
        dialog.dismiss();
    }
}
