/*
 * Forwards WebView events to a WebBackHandler: each finished page gets its history.go override
 * reinjected, and each URL about to load is passed to handleGoBack before the base class decides.
 */
package com.ralveto.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BackWebViewClient extends WebViewClient {

    final WebBackHandler owner;

    BackWebViewClient(WebBackHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        owner.injectGoScript(url);
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        owner.handleGoBack(url);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
