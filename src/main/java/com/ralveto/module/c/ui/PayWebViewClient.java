package com.ralveto.module.c.ui;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Like OrderWebViewClient: SSL errors cancel the load; http(s) pages load in the WebView, other
 * schemes (wallet apps) go to the app that handles them.
 */
class PayWebViewClient extends WebViewClient {

    PayWebViewFragment fragment;

    PayWebViewClient(PayWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A prefix check only: null, http and https URLs keep the WebView's default handling.
        if (url == null || url.startsWith("http")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            fragment.startActivity(intent);
        } catch (Exception e) {
            // Shown when no app takes the scheme; the page stays where it was.
            fragment.toast("未找到可以打开的应用");
        }
        // true in both outcomes, so the WebView never tries to load the non-http URL itself.
        return true;
    }
}
