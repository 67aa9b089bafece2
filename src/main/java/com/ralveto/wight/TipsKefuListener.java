/*
 * Opens SjyxSDK's showKefu screen with the update-tips dialog's context when its kefu text is
 * tapped.
 */
package com.ralveto.wight;

import android.view.View;

import com.ralveto.controller.SjyxSDK;

class TipsKefuListener implements View.OnClickListener {
    final UpdateTipsDialog dialog;

    TipsKefuListener(UpdateTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SjyxSDK.getInstance().showKefu(dialog.getContext());
    }
}
