/*
 * Runnable that loads an HTML string into the bridge activity's web view; showInfo posts it to the
 * view so loadData runs on the view's thread.
 */
package com.ralveto.component;

/**
 * 加载数据任务
 */
class LoadDataTask implements Runnable {

    final WebViewActivity.SjJavaScriptInterface jsInterface;
    final String html;

    LoadDataTask(WebViewActivity.SjJavaScriptInterface jsInterface, String html) {
        this.jsInterface = jsInterface;
        this.html = html;
    }

    @Override
    public void run() {
        jsInterface.activity.mWebView.loadData(html, "text/html;charset=utf-8", null);
    }
}
