/*
 * Routes each link tapped in the notice page: links containing #inapp# load in place, others open
 * in an outside app through ACTION_VIEW, with WatchDog's cid and CidToken appended when the link
 * shares the page's scheme and host.
 */
package com.velsatro.rh.component;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velsatro.rh.config.WatchDog;

class NoticeWebViewClient extends WebViewClient {
    final NoticeActivity activity;

    NoticeWebViewClient(NoticeActivity noticeActivity) {
        super();
        this.activity = noticeActivity;
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancels the load on any certificate error, so such pages are not shown.
        sslErrorHandler.cancel();
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String separator = "";
        if (!url.contains("?")) {
            separator = separator + "?";
        } else {
            separator = separator + "&";
        }
        String urlWithCid = isNoticeHost(url)
                ? url + separator + "Cid=" + WatchDog.cid + "&CidToken=" + WatchDog.CidToken
                : url;
        //#inapp#表示不跳转第三方浏览器，直接在当前webview打开
        if (url.contains("#inapp#")) {
            activity.webView.loadUrl(url);
        } else {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.parse(urlWithCid);
                intent.setData(uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // True on both branches, so the WebView never loads the tapped url on its own.
        return true;
    }

    /**
     * True only when both urls are non-null and scheme and host match the current page's, ignoring
     * case; paths and ports are not compared.
     */
    private boolean isNoticeHost(String url) {
        if (url == null || activity.url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri page = Uri.parse(activity.url);
        String targetScheme = target.getScheme();
        String targetHost = target.getHost();
        return targetHost != null
                && targetHost.equalsIgnoreCase(page.getHost())
                && targetScheme != null
                && targetScheme.equalsIgnoreCase(page.getScheme());
    }
}
