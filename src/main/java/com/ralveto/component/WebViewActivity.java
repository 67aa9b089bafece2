package com.ralveto.component;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralveto.config.AppConfig;
import com.ralveto.module.BaseActivity;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

/**
 * 内置webview界面
 */
public class WebViewActivity extends BaseActivity {

    WebView mWebView;
    private String uid = "";
    boolean isInnerUrl = false;
    String linkurl = "";

    public static final String KEY_URL = "linkUrl";
    public static final String KEY_UID = "uid";
    public static final String KEY_IS_INNER_URL = "isInnerUrl";

    private void initWebview(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mWebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings settings = mWebView.getSettings();

        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        String appCachePath = getDir("appcache", MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);

        mWebView.setWebChromeClient(new WebViewChromeClient(this));
        mWebView.setWebViewClient(new WebViewActivityClient(this));

        WebViewActivity$SjJavaScriptInterface sjJavaScriptInterface = new WebViewActivity$SjJavaScriptInterface(this);
        mWebView.addJavascriptInterface(sjJavaScriptInterface, "CFJSInterface");
    }



    public static void goWeb(Context context, String webUrl, String uid, boolean isInnerUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, webUrl);
        bundle.putString(KEY_UID, uid);
        bundle.putBoolean(KEY_IS_INNER_URL, isInnerUrl);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return MResources.resourceId(this, "sjactivity_web_view_base", "layout");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWebView = (WebView) findViewById(MResources.getId(this, "webview"));
        initWebview();


        uid = getIntent().getStringExtra(KEY_UID);
        linkurl = getIntent().getStringExtra(KEY_URL);
        isInnerUrl = getIntent().getBooleanExtra(KEY_IS_INNER_URL, false);

        if (TextUtils.isEmpty(uid)) {

            mWebView.loadUrl(linkurl);
        } else {

            if (!TextUtils.isEmpty(linkurl) && linkurl.endsWith("?")) {
                Logger.logDebugText(linkurl + "uid=" + uid + "&gid=" + AppConfig.appId + "&ver=" + AppConfig.ver_id + "&pname=" + AppConfig.PKG_NAME);
                mWebView.loadUrl(linkurl + "uid=" + uid + "&gid=" + AppConfig.appId + "&ver=" + AppConfig.ver_id + "&pname=" + AppConfig.PKG_NAME);
            } else {

                Logger.logDebugText(linkurl + "?uid=" + uid + "&gid=" + AppConfig.appId + "&ver=" + AppConfig.ver_id + "&pname=" + AppConfig.PKG_NAME);
                mWebView.loadUrl(linkurl + "?uid=" + uid + "&gid=" + AppConfig.appId + "&ver=" + AppConfig.ver_id + "&pname=" + AppConfig.PKG_NAME);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
