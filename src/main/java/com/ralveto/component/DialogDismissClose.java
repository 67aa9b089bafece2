/*
 * Dismiss listener that finishes the owning DialogActivity as soon as its dialog closes, whatever
 * caused the dismissal.
 */
package com.ralveto.component;

import android.content.DialogInterface;

class DialogDismissClose implements DialogInterface.OnDismissListener{
    final DialogActivity activity;

    DialogDismissClose(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
