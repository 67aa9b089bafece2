package com.ralveto.module.c.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the pay page focus on touch, so its input fields get the keyboard; the touch itself goes
 * on to the WebView.
 */
class PayTouchListener implements View.OnTouchListener {

    PayWebViewFragment fragment;

    PayTouchListener(PayWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
            v.requestFocus();
        }
        // false passes the touch on, so asking for focus never swallows the WebView's scrolling or
        // clicks.
        return false;
    }
}
