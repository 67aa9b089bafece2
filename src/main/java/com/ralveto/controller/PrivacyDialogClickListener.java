/*
 * Closes the notice dialog on any click, whatever view was tapped, then lets the queue manager
 * show its next dialog.
 */
package com.ralveto.controller;

import android.view.View;

import com.ralveto.wight.NoticeDialog;
import com.ralveto.wight.NoticeDialogListener;

class PrivacyDialogClickListener implements NoticeDialogListener {

    final DialogQueueManager dialogManager;

    PrivacyDialogClickListener(DialogQueueManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onNoticeClick(NoticeDialog dialog, View view) {
        // The showing flag is cleared before dismiss and showNext.
        dialogManager.showing = false;
        dialog.dismiss();
        dialogManager.showNext();
    }
}
