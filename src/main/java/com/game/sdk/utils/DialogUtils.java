package com.game.sdk.utils;

import android.app.Activity;

import com.game.sdk.dialog.LoginShowDialog;

public class DialogUtils {
    private static DialogUtils dialogUtils;

    public static DialogUtils getInstance() {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils();
        }
        return dialogUtils;
    }

    /**
     * Tells the user the session ended (the server's text) and offers to log in again, which
     * switches account.
     */
    public void openRaiseDialog(final Activity activity, String msg) {
        // The second argument is passed as false; the dialog's login button calls
        // switchAccount(true), which drops any pending login.
        LoginShowDialog.showDialogForLoading(activity, false, msg, new LoginShowDialog.onShowLogin() {
            @Override
            public void showLogin() {
                MaiySDKManager.getInstance().switchAccount(true);
            }
        });
    }
}
