/*
 * When the dialog opened by ShowPromptDialogRunnable closes, reloads the user web fragment by
 * calling refresh through that task's bridge.
 */
package com.ralveto.module.user.fragment;

import android.content.DialogInterface;

class RefreshOnPromptDismissCallback implements DialogInterface.OnDismissListener {

    final ShowPromptDialogRunnable runnable;

    RefreshOnPromptDismissCallback(ShowPromptDialogRunnable run) {
        runnable = run;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        runnable.jsInterface.fragment.refresh();
    }
}
