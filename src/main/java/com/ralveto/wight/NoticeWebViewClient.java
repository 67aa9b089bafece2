/*
 * Intercepts link taps in NoticeDialog's WebView and opens them outside it: links ending in the
 * #inapp# marker go to CommonWebActivity, others to an ACTION_VIEW intent. For a current user with
 * an id, uid and token query parameters are appended when the link is in-app or on the same host
 * as the page being shown. Each intercepted link is also reported to PVStatistics.
 */
package com.ralveto.wight;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralveto.component.CommonWebActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;

class NoticeWebViewClient extends WebViewClient {
    final NoticeDialog dialog;

    NoticeWebViewClient(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.logError(error);
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling aborts the load on any certificate error, so such a page is not shown.
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        try {
            if (url.endsWith("#inapp#")) {
                if (user != null && user.userId != null) {
                    url = url.replace("#inapp#", "");
                    if (url.contains("?")) {
                        url = url + "&uid=" + user.userId + "&token=" + AppConfig.EncryptToken;
                    } else {
                        url = url + "?uid=" + user.userId + "&token=" + AppConfig.EncryptToken;
                    }
                }
                // the token is masked before logging
                Logger.logVerboseText(" url + " + url.replaceAll("token=[^&]*", "token=***"));
                // The url goes in the linkUrl extra, with an empty title extra.
                Intent intent = new Intent(dialog.getContext(), CommonWebActivity.class);
                intent.putExtra("linkUrl", url);
                intent.putExtra("title", "");
                dialog.getContext().startActivity(intent);
            } else {
                // Parameters are added only when the link's host matches the current page's host,
                // so links to other hosts get no uid or token.
                if (user != null && user.userId != null && isSameHost(view, url)) {
                    if (url.contains("?")) {
                        url = url + "&uid=" + user.userId + "&token=" + AppConfig.EncryptToken;
                    } else {
                        url = url + "?uid=" + user.userId + "&token=" + AppConfig.EncryptToken;
                    }
                }
                Logger.logVerboseText(" url + " + url.replaceAll("token=[^&]*", "token=***"));
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                dialog.getContext().startActivity(it);
            }
        } catch (Exception e) {
        } finally {
            // Runs on every path, including after an exception, and reports the url as rewritten
            // above.
            PVStatistics.getInstance(dialog.context).pushWithUrl("get_announcement_display", url);
        }
        // Returning true keeps the WebView from loading any link itself.
        return true;
    }

    /**
     * Compares hosts case-insensitively; false when the view has no current url or that url has no
     * host.
     */
    private static boolean isSameHost(WebView view, String url) {
        String current = view.getUrl();
        if (current == null) {
            return false;
        }
        String host = Uri.parse(current).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }
}
