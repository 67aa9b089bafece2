/*
 * Handles clicks on the bind prompt shown as a VisitorDialog. Cancel and accept both close the
 * dialog and clear the queue manager's showing flag, and then the manager is asked for its next
 * dialog; accept also queues dialog type 7 for the current user first.
 */
package com.ralveto.controller;

import android.view.View;

import com.ralveto.user.UserManager;
import com.ralveto.utils.MResources;
import com.ralveto.wight.VisitorDialog;
import com.ralveto.wight.VisitorDialogListener;

class BindDialogClickListener implements VisitorDialogListener {

    final DialogQueueManager dialogManager;

    BindDialogClickListener(DialogQueueManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onVisitorClick(VisitorDialog dialog, View view) {
        // Button ids are looked up by name at each click, so a layout missing "btn_cancel" or
        // "btn_accept" simply never matches these branches.
        if (view.getId() == MResources.resourceId(dialogManager.activity, "btn_cancel", "id")) {
            dialogManager.showing = false;
            dialog.dismiss();
        } else if (view.getId() == MResources.resourceId(dialogManager.activity, "btn_accept", "id")) {
            dialogManager.showing = false;
            dialog.dismiss();
            // The type 7 dialog is queued before showNext is called below.
            dialogManager.enqueueDialog(dialogManager.activity, UserManager.getInstance().getCurrentUser().getUserId(), 7, null, 0);
        } else {
            // Clicks on any other view leave the dialog open and skip showNext.
            return;
        }
        dialogManager.showNext();
    }
}
