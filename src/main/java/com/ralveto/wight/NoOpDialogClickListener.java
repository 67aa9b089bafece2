/*
 * Click listener that does nothing, used for the message alert's positive button. The alert closes
 * through its own handling, and the stored dialog is never read.
 */
package com.ralveto.wight;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final IdentifyDialog dialog;

    NoOpDialogClickListener(IdentifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
