/*
 * WebView client for PrivacyDialog that keeps a reference to the dialog and leaves page-finished
 * handling to the default WebViewClient.
 */
package com.ralveto.wight;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {
    final PrivacyDialog dialog;

    PrivacyWebViewClient(PrivacyDialog dialog) {
        this.dialog = dialog;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
