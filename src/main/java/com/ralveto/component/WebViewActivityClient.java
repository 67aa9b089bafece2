/*
 * WebViewClient for WebViewActivity that logs load errors, cancels loads with SSL errors, and
 * routes links by the activity's isInnerUrl flag: inner pages keep http links in the WebView and
 * send other schemes out as ACTION_VIEW intents, while outer pages send every URL out.
 */
package com.ralveto.component;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralveto.utils.Logger;

class WebViewActivityClient extends WebViewClient {

    WebViewActivity activity;

    WebViewActivityClient(WebViewActivity activity) {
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

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logVerboseText(" url + " + url);
        // isInnerUrl is read on each navigation, so changing it on the activity affects the next
        // link.
        if (activity.isInnerUrl) {
            if (TextUtils.isEmpty(url)) {
                // An empty or null URL gets the default handling, and its result is returned
                // instead of true.
                return super.shouldOverrideUrlLoading(view, url);
            } else if (url.startsWith("http")) {
                // startsWith("http") also matches https; loading here and returning true keeps the
                // page in this view.
                view.loadUrl(url);
            } else {
                // If the URL cannot be parsed or no app can open it, the exception is swallowed
                // and nothing happens.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    //ignore
                }
            }
        } else {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                //ignore
            }
        }
        return true;
    }
}
