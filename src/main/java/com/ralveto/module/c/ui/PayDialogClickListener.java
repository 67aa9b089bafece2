/*
 * Lets a click on the PayWebViewFragment progress dialog close it; the listener is attached only
 * when that dialog is built, so progressDialog is already set.
 */
package com.ralveto.module.c.ui;

import android.view.View;

import com.ralveto.wight.LoadingClickListener;

class PayDialogClickListener implements LoadingClickListener {

    PayWebViewFragment fragment;

    PayDialogClickListener(PayWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingClick(View v) {
        fragment.progressDialog.dismiss();
    }
}
