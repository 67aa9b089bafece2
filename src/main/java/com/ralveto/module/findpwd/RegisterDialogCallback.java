/*
 * Handles the identify dialog's outcome for the registration fragment. A bind result saves the
 * returned credentials, marks the current user as default, copies them into the host and leaves
 * the screen with a back press. Both cancel and click just dismiss the dialog.
 */
package com.ralveto.module.findpwd;

import com.ralveto.user.UserManager;
import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.RegisterDialogListener;

class RegisterDialogCallback implements RegisterDialogListener {
    /** Outer Fragment; member fields accessed through this reference. */
    final RegisterFragment host;

    RegisterDialogCallback(RegisterFragment host) {
        this.host = host;
    }

    @Override
    public void onBindResult(IdentifyDialog dialog, String username, String password) {
        UserManager.getInstance().saveUser(username, password);
        UserManager.getInstance().getCurrentUser().setDefaultUser(true);
        host.userName = username;
        host.password = password;
        host.getActivity().onBackPressed();
    }

    @Override
    public void onBindCanceled(IdentifyDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onBindClicked(IdentifyDialog dialog) {
        dialog.dismiss();
    }
}
