/*
 * Listener for the identity dialog that dismisses the dialog when either its bind button or its
 * cancel button is clicked.
 */
package com.ralveto.component;

import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.RegisterDialogListener;

class DialogButtonCallback implements RegisterDialogListener{
    final DialogActivity activity;

    DialogButtonCallback(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindClicked(IdentifyDialog identifyDialog) {
        // Dismissing runs any dismiss listener attached to this dialog.
        identifyDialog.dismiss();
    }

    @Override
    public void onBindResult(IdentifyDialog identifyDialog, String realName, String idNumber) {

    }

    @Override
    public void onBindCanceled(IdentifyDialog identifyDialog) {
        identifyDialog.dismiss();
    }
}
