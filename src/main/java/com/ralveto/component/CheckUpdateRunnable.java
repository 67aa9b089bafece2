/*
 * Runnable that starts an update check through UpdateNaticeLogic, using the activity held by a web
 * page's JavaScript interface when it runs.
 */
package com.ralveto.component;

class CheckUpdateRunnable implements Runnable{

    final WebViewActivity.SjJavaScriptInterface jsInterface;

    CheckUpdateRunnable(WebViewActivity.SjJavaScriptInterface sjJavaScriptInterface) {
        this.jsInterface = sjJavaScriptInterface;
    }

    @Override
    public void run() {
        UpdateNaticeLogic.toCheckUpdate(jsInterface.activity);
    }
}
