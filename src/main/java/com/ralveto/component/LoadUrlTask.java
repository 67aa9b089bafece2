/*
 * Runnable that navigates the bridge activity's web view to a URL; startApp posts it to the view
 * so loading runs on the view's thread.
 */
package com.ralveto.component;

/**
 * 设置加载url的任务
 */
class LoadUrlTask implements Runnable {

    final WebViewActivity.SjJavaScriptInterface jsInterface;
    final String url;

    LoadUrlTask(WebViewActivity.SjJavaScriptInterface jsInterface, String url) {
        this.jsInterface = jsInterface;
        this.url = url;
    }

    @Override
    public void run() {
        jsInterface.activity.mWebView.loadUrl(url);
    }
}
