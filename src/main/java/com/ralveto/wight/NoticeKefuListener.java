/*
 * Opens SjyxSDK's showKefu screen with the notice dialog's stored context when the dialog title is
 * tapped.
 */
package com.ralveto.wight;

import android.view.View;

import com.ralveto.controller.SjyxSDK;

class NoticeKefuListener implements View.OnClickListener {
    final NoticeDialog dialog;

    NoticeKefuListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SjyxSDK.getInstance().showKefu(dialog.context);
    }
}
