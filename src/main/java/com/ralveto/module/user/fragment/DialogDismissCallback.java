/*
 * Dismiss listener for a dialog of the user web fragment, holding that fragment from construction.
 */
package com.ralveto.module.user.fragment;

import android.content.DialogInterface;

class DialogDismissCallback implements DialogInterface.OnDismissListener {

    final UserWebfragmentV2 fragment;

    DialogDismissCallback(UserWebfragmentV2 fra) {
        fragment = fra;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
