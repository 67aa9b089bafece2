/*
 * WebChromeClient for WebDialogActivity whose progress and page-title callbacks pass straight
 * through to the default WebChromeClient handling.
 */
package com.ralveto.component;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DialogWebChromeClient extends WebChromeClient {
    final WebDialogActivity activity;
    DialogWebChromeClient(WebDialogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    //  获取网页标题
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
