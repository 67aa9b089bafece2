/*
 * Key listener for the payment page's root view that logs the source view and returns false,
 * leaving every key to the default handling.
 */
package com.ralveto.module.c.ui;

import android.view.KeyEvent;
import android.view.View;

import com.ralveto.utils.Logger;

class WebKeyListener implements View.OnKeyListener {
    PayWebViewFragment fragment;

    WebKeyListener(PayWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.logDebug(v);
        return false;
    }

}
