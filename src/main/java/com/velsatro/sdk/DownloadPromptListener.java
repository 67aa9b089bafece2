/*
 * Handles the two choices in the update prompt shown during initialization. Both choices show a
 * short toast and close the dialog. Choosing later continues the normal init path with the saved
 * reply. Choosing now starts an APK download from the given URL and does not continue
 * initialization.
 */
package com.velsatro.sdk;

import android.content.Context;
import android.widget.Toast;

import com.velsatro.rh.bean.InitMessage;
import com.velsatro.rh.ui.dialog.UpdateDialog;
import com.velsatro.rh.ui.dialog.UpdateDialogListener;
import com.game.utils.RHUtils;

class DownloadPromptListener implements UpdateDialogListener {
    final InitDelegate delegate;
    final Context context;
    final InitMessage response;

    DownloadPromptListener(InitDelegate delegate, Context context, InitMessage response) {
        this.delegate = delegate;
        this.context = context;
        this.response = response;
    }

    @Override
    public void onUpdateLater(UpdateDialog dialog) {
        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        // Resumes initialization exactly as if no update had been offered.
        delegate.applyInitConfig(context, response);
    }

    @Override
    public void onUpdateNow(UpdateDialog dialog, String url) {
        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        RHUtils.downloadApk(context, url);
    }
}
