package com.ralveto.module.user.fragment;

import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.Logger;

public class UserWebfragmentV2$SjWebViewClient extends WebViewClient {
    final UserWebfragmentV2 fragment;

    public UserWebfragmentV2$SjWebViewClient(UserWebfragmentV2 paramUserWebfragmentV2) {
        this.fragment = paramUserWebfragmentV2;


    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.logError(error);
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.fragment.goback.recordUrl(url);
        if(!this.fragment.isFirstLoad){
            if((this.fragment.getArguments() != null)&&(!TextUtils.isEmpty(this.fragment.getArguments().getString("tab")))){
                this.fragment.tab = this.fragment.getArguments().getString("tab");
            }
            this.fragment.jumpToTab(this.fragment.tab);
            this.fragment.isFirstLoad = false;
            this.fragment.webView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Log.e("kk", url + "");
        boolean isClick = fragment.goback.interceptUrl(url);
        if (isClick)
            return isClick;

        if (TextUtils.isEmpty(url))
            isClick = super.shouldOverrideUrlLoading(view, url);
        else {
            if (url.endsWith(".apk")) {
                this.fragment.toast("开始下载...");
                CommonUtils.downloadApk(this.fragment.getActivity(),
                        url);
            } else {
                view.loadUrl(url);
                isClick = true;
            }
        }
        return isClick;
    }
}
