/*
 * When the dialog opened by ShowLoadingDialogRunnable closes, reloads the user web fragment by
 * calling refresh through that task's bridge.
 */
package com.ralveto.module.user.fragment;

import android.content.DialogInterface;

class RefreshOnDismissCallback implements DialogInterface.OnDismissListener {

    final ShowLoadingDialogRunnable runnable;

    RefreshOnDismissCallback(ShowLoadingDialogRunnable run) {
        runnable = run;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        runnable.jsInterface.fragment.refresh();
    }
}
