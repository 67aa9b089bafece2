/*
 * Routes the order WebView's navigation: an SSL error cancels the load, and links that
 * handleCustomScheme claims are opened outside instead of loaded.
 */
package com.ralveto.module.c.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderWebViewClient extends WebViewClient{

    OrderFragment fragment;

    OrderWebViewClient(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {

        // Cancelling means the page with the certificate error is not shown.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading a URL already handed to another app.
        if (fragment.handleCustomScheme(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
