/*
 * Dismiss listener that finishes its DialogActivity when the dialog it watches is dismissed, by
 * any path.
 */
package com.ralveto.component;

import android.content.DialogInterface;

class DialogDismissFinisher implements DialogInterface.OnDismissListener{
    final DialogActivity activity;

    DialogDismissFinisher(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
