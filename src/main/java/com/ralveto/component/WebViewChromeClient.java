/*
 * Chrome client installed by WebViewActivity's initWebview; it keeps the activity reference, and
 * its progress and title callbacks only defer to WebChromeClient's defaults.
 */
package com.ralveto.component;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity activity;
    WebViewChromeClient(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }


    @Override
    public void onReceivedTitle(WebView view, String title){

        super.onReceivedTitle(view, title);
    }
}
