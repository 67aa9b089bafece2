/*
 * Lets page scripts drive WebView history. injectGoScript replaces window.history.go with a
 * navigation to a marker URL that carries the step count. handleGoBack recognises that URL and
 * moves through the WebView history, or runs onBack when that move is not possible. The
 * constructor enables JavaScript because the injected script needs it.
 */
package com.ralveto.utils;

import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 接入web的返回逻辑：把页面里的 window.history.go 交给 WebView 处理
 */

public class WebBackHandler {
    private final static String goBackTag = "/CONSTANTS_GO_BACK#";

    private WebView webView;
    private Runnable onBack;

    public WebBackHandler(WebView webView, Runnable onBack) {
        this.webView = webView;
        this.onBack = onBack;
        this.webView.getSettings().setJavaScriptEnabled(true);
    }

    public WebBackHandler(WebView webView, Runnable onBack, boolean setWebViewClient) {
        this(webView,onBack);
        if (setWebViewClient)
            webView.setWebViewClient(new BackWebViewClient(this));
    }

    public void injectGoScript(String url) {
        webView.loadUrl("javascript:(function(){" +
                "window.history.go = function(index){" +
                "window.location.href='" + goBackTag + "'+index;" +
                "}" +
                "})()");
    }

    public boolean handleGoBack(String url) {
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf(goBackTag);
            if (index != -1) {
                int param = -1;
                String[] arrayOfUrl = url.split("#");
                try {
                    // The text after '#' is the step count; for example, '/CONSTANTS_GO_BACK#-2'
                    // gives -2. If it is missing or not a number, the exception is caught and
                    // param stays -1, which means one step back.
                    param = Integer.parseInt(arrayOfUrl[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (webView.canGoBackOrForward(param))
                    webView.goBackOrForward(param);
                else if (onBack != null)
                    onBack.run();
                return true;
            }
        }
        return false;
    }
}
