/*
 * Bridges the IdentifyDialog that BasePayFragment.showConfirmDialog opens to its RecordCallback.
 * Cancelling only dismisses the dialog, and result events are ignored.
 */
package com.ralveto.module;

import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.RegisterDialogListener;

class PayConfirmListener implements RegisterDialogListener {
    final BasePayFragment payFragment;
    final RecordCallback callback;

    PayConfirmListener(BasePayFragment payFragment, RecordCallback confirm) {
        this.payFragment = payFragment;
        this.callback = confirm;
    }
    @Override
    public void onBindCanceled(IdentifyDialog dialog) {
        dialog.dismiss();
    }
    @Override
    public void onBindClicked(IdentifyDialog dialog) {
        // The dialog is dismissed first, so it is already gone when the record action runs.
        dialog.dismiss();
        callback.onRecord();
    }
    @Override
    public void onBindResult(IdentifyDialog dialog, String code, String desc) {
    }
}
