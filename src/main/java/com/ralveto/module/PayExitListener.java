/*
 * Handles the PayExitDialog that BasePayFragment.showLoading opens. Accepting dismisses it and
 * calls finishActivity on the owning fragment, while cancelling only dismisses it.
 */
package com.ralveto.module;

import com.ralveto.wight.PayExitDialog;

class PayExitListener implements com.ralveto.wight.PayExitListener {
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
