/*
 * Builds a new UpdateDialog from the stored title, content, cancelable flag and listener and shows
 * it each time it runs; because it creates a dialog, it must run on the main thread with a context
 * that can host one.
 */
package com.velsatro.sdk;

import android.content.Context;

import com.velsatro.rh.ui.dialog.UpdateDialog;
import com.velsatro.rh.ui.dialog.UpdateDialogListener;

class ShowDialogRunnable implements Runnable {
    final InitDelegate sdk;
    final Context context;
    final String title;
    final String content;
    final boolean cancelable;
    final UpdateDialogListener listener;

    ShowDialogRunnable(InitDelegate sdk, Context context, String title, String content,
                        boolean cancelable, UpdateDialogListener listener) {
        this.sdk = sdk;
        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    @Override
    public void run() {
        UpdateDialog dialog = new UpdateDialog(context, title, content, cancelable, listener);
        dialog.show();
    }
}
