/*
 * Dismiss listener set on the fragment's identify dialog; onDismiss takes no action, so closing
 * the dialog changes nothing else.
 */
package com.ralveto.module.findpwd;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    /** Outer Fragment. */
    final RegisterFragment host;

    DialogDismissListener(RegisterFragment host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
