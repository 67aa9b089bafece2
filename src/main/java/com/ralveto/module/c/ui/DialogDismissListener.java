/*
 * Dismisses the fragment's loading dialog when that dialog reports a click, so the user can leave
 * the loading state.
 */
package com.ralveto.module.c.ui;

import android.view.View;

import com.ralveto.wight.LoadingClickListener;

class DialogDismissListener implements LoadingClickListener {
    final CashierFragment fragment;

    DialogDismissListener(CashierFragment pay) {
        this.fragment = pay;
    }

    @Override
    public void onLoadingClick(View v) {
        this.fragment.progressDialog.dismiss();
    }
}
