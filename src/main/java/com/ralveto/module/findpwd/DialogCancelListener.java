/*
 * Reacts to a tap on the loading dialog by telling the fragment's presenter to cancel, then hiding
 * the dialog; the presenter must already be set.
 */
package com.ralveto.module.findpwd;

import android.view.View;

import com.ralveto.wight.LoadingClickListener;

class DialogCancelListener implements LoadingClickListener {

    final FindPwdFragment owner;

    DialogCancelListener(FindPwdFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingClick(View v) {
        owner.presenter.onCancel();
        owner.hideLoading();
    }
}
