package com.ralveto.component;

import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralveto.config.AppConfig;
import com.ralveto.module.BaseActivity;
import com.ralveto.remote.image.ImageLoader2;
import com.ralveto.remote.image.QueueOrder;
import com.ralveto.utils.MResources;

public class WebDialogActivity extends BaseActivity{

    WebView mWebView;
    RelativeLayout bg_rl;
    ImageView bg_img;

    private void initWebview(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mWebView.setWebContentsDebuggingEnabled(true);
        }

        mWebView.setBackgroundColor(0);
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

        mWebView.setWebChromeClient(new DialogWebChromeClient(this));
        mWebView.setWebViewClient(new DialogWebViewClient(this));

        WebDialogActivity$SjJavaScriptInterface sjJavaScriptInterface = new WebDialogActivity$SjJavaScriptInterface(this);
        mWebView.addJavascriptInterface(sjJavaScriptInterface, "CFJSInterface");
    }


    @Override
    public int getContentViewId() {
        return MResources.resourceId(this, "sjactivity_dialog_web_view", "layout");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWebView = (WebView) findViewById(MResources.getId(this, "result_url"));
        bg_rl = (RelativeLayout)findViewById(MResources.getId(this,"bg_rl"));
        bg_img = (ImageView) findViewById(MResources.getId(this,"bg_img"));

        initWebview();

        if(!TextUtils.isEmpty(AppConfig.pimgUrl)){

            ImageLoader2 imageLoader = ImageLoader2.initInstance(3, QueueOrder.LIFO);
            imageLoader.displayImage(AppConfig.pimgUrl,bg_img,true);
        }

        String linkurl = getIntent().getStringExtra(WebViewActivity.KEY_URL);

        mWebView.loadUrl(linkurl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
