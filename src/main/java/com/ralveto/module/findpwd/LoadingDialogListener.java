/*
 * Cancels a login from the loading dialog: stops the presenter's work, removes a not-yet-run
 * delayed login task from the fragment's handler so it never fires, then hides the dialog.
 */
package com.ralveto.module.findpwd;

import android.view.View;

import com.ralveto.wight.LoadingClickListener;

class LoadingDialogListener implements LoadingClickListener
{
    final LoginFragment2 loginFragment;

    LoadingDialogListener(LoginFragment2 loginFragment2)
    {
        this.loginFragment = loginFragment2;
    }

    @Override
    public void onLoadingClick(View view) {
        this.loginFragment.presenter.onCancel();
        if (this.loginFragment.loginTask != null) {
            this.loginFragment.handler.removeCallbacks(this.loginFragment.loginTask);
        }
        this.loginFragment.hideLoadingDialog();
    }
}
