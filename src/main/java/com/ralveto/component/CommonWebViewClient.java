/*
 * WebViewClient for CommonWebActivity that logs resource errors before the default handling,
 * cancels any load that hits an SSL error, and lets the WebView itself open every link.
 */
package com.ralveto.component;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralveto.utils.Logger;

class CommonWebViewClient extends WebViewClient {

    CommonWebActivity activity;

    CommonWebViewClient(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.logError(error);
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        //证书校验失败时拒绝加载
        handler.cancel();
    }

    /**
     * Returning false leaves navigation to the WebView, so links open inside this same view rather
     * than being sent to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
