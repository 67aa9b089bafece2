/*
 * Opens SjyxSDK's showKefu screen with the update dialog's stored context when the dialog title is
 * tapped.
 */
package com.ralveto.wight;

import android.view.View;

import com.ralveto.controller.SjyxSDK;

class UpdateKefuListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateKefuListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SjyxSDK.getInstance().showKefu(dialog.context);
    }
}
