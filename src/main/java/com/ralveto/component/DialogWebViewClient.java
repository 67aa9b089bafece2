/*
 * WebViewClient for WebDialogActivity that logs load errors, cancels loads that hit SSL errors,
 * and sends every navigation out of the WebView as an ACTION_VIEW intent.
 */
package com.ralveto.component;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralveto.utils.Logger;

class DialogWebViewClient extends WebViewClient{
    final WebDialogActivity activity;
    DialogWebViewClient(WebDialogActivity activity) {
        super();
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
     * Every URL, http ones included, is handed to the system, and returning true stops the WebView
     * from loading it, so the dialog page itself never navigates away.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logVerboseText(" url + " + url);
        // A URL no app can handle raises ActivityNotFoundException, which is swallowed here like
        // any other failure, so the tap does nothing.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            //ignore
        }
        return true;
    }
}
