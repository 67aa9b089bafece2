/*
 * Task that navigates the fragment's WebView to a URL captured at construction, passing it on
 * unchanged.
 */
package com.ralveto.module.user.fragment;

class LoadUrlRunnable implements Runnable {

    final UserWebfragmentV2.CFJavaScriptInterface jsInterface;
    final String url;

    LoadUrlRunnable(UserWebfragmentV2.CFJavaScriptInterface jsInter, String url) {
        jsInterface = jsInter;
        this.url = url;
    }

    @Override
    public void run() {
        jsInterface.fragment.webView.loadUrl(url);
    }
}
