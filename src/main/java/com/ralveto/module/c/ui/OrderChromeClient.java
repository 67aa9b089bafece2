/*
 * Chrome client for the order WebView that only passes progress updates to the default
 * implementation and does not touch the fragment.
 */
package com.ralveto.module.c.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OrderChromeClient extends WebChromeClient  {

    OrderFragment fragment;

    OrderChromeClient(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
