/*
 * Button handler for the play-time dialog that dismisses the dialog and, when the helper's context
 * is an Activity, calls the SDK's switchUser with "LOGOUT", finishes the Activity and ends the
 * process.
 */
package com.game.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.velsatro.sdk.SdkFacade;

class ExitOnClickListener implements DialogInterface.OnClickListener {

    final PlayTimeDialogListener parent;

    ExitOnClickListener(PlayTimeDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.parent.helper.context instanceof Activity) {
            SdkFacade.getInstance().switchUser((Activity) this.parent.helper.context, "LOGOUT");
            ((Activity) this.parent.helper.context).finish();
            // Ends the whole process after finish; a context that is not an Activity only gets the
            // dismiss.
            System.exit(0);
        }
    }
}
