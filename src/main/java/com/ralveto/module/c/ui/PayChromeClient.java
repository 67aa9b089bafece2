/*
 * Watches page-load progress in the payment WebView and closes the fragment's progress dialog once
 * a page reports 100 percent.
 */
package com.ralveto.module.c.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayChromeClient extends WebChromeClient {
    PayWebViewFragment fragment;

    PayChromeClient(PayWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // Progress below 100 leaves the dialog open.
        if (100 == newProgress) {
            fragment.dismissProgressDialog();
        }
    }
}
