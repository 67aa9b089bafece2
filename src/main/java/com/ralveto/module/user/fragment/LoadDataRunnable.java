/*
 * Task that shows an HTML string, captured at construction, in the fragment's WebView.
 */
package com.ralveto.module.user.fragment;

class LoadDataRunnable implements Runnable {

    final UserWebfragmentV2.CFJavaScriptInterface jsInterface;
    final String html;

    LoadDataRunnable(UserWebfragmentV2.CFJavaScriptInterface jsInter, String html) {
        jsInterface = jsInter;
        this.html = html;
    }

    @Override
    public void run() {
        // With a null encoding rather than base64, WebView reads the data as URL-style text, so
        // '#' or '%' in html must be percent-encoded.
        jsInterface.fragment.webView.loadData(html, "text/html;charset=utf-8", null);
    }
}
