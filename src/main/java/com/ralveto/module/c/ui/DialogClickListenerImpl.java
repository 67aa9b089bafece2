/*
 * Click handler for OrderFragment's loading dialog; clicks are ignored, so the dialog stays until
 * code dismisses it.
 */
package com.ralveto.module.c.ui;

import android.view.View;

import com.ralveto.wight.LoadingClickListener;

class DialogClickListenerImpl implements LoadingClickListener {
    OrderFragment fragment;

    DialogClickListenerImpl(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingClick(View v) {
    }
}
