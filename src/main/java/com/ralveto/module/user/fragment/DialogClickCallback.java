/*
 * Handles clicks inside a notice dialog shown for the user web fragment by closing that dialog.
 */
package com.ralveto.module.user.fragment;

import android.view.View;

import com.ralveto.wight.NoticeDialog;
import com.ralveto.wight.NoticeDialogListener;

class DialogClickCallback implements NoticeDialogListener {

    final UserWebfragmentV2 fragment;

    DialogClickCallback(UserWebfragmentV2 fra) {
        fragment = fra;
    }

    @Override
    public void onNoticeClick(NoticeDialog dialog, View view) {
        // Closes the dialog the event came from, whichever view inside it was clicked.
        dialog.dismiss();
    }
}
