/*
 * Loading-view click listener that calls hideDialog on the LoginAcivity it was built with.
 */
package com.ralveto.component;

import android.view.View;

import com.ralveto.wight.LoadingClickListener;

class LoginHideDialogClick implements LoadingClickListener{
    final LoginAcivity activity;

    LoginHideDialogClick(LoginAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingClick(View view) {
        activity.hideDialog();
    }
}
