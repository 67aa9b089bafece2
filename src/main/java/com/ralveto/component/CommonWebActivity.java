/*
 * Shows a web page in a WebView under a title bar. The URL and an optional title come from the
 * launching intent's extras. init picks the title, configures the WebView and loads the URL.
 * Tapping the back icon, the only view given this click listener, closes the activity.
 */
package com.ralveto.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.module.BaseActivity;
import com.ralveto.utils.MResources;

public class CommonWebActivity extends BaseActivity implements View.OnClickListener {

    WebView mWebView;
    TextView tv_title;

    public CommonWebActivity() {
    }


    @Override
    public int getContentViewId() {
        return MResources.resourceId(this,"cfactivity_web_common","layout");
    }


    public void init() {
        tv_title = findViewById(MResources.getId(this, "tv_title"));
        ImageView iv_back = findViewById(MResources.getId(this, "iv_back"));
        iv_back.setOnClickListener(this);

        String  linkUrl = getIntent().getStringExtra("linkUrl");
        String title = getIntent().getStringExtra("title");
        // The AppConfig agreement and privacy URLs get fixed titles. Any other URL uses the title
        // extra, or an empty title when that extra is missing or empty.
        if(AppConfig.AGREEMENT.equals(linkUrl)){
            tv_title.setText("用户协议");
        }else if(AppConfig.PRIVACY.equals(linkUrl)){
            tv_title.setText("隐私条款");
        }else {
            if(!TextUtils.isEmpty(title)){
                tv_title.setText(title);
            }else {
                tv_title.setText("");
            }
        }

        mWebView = (WebView) findViewById(MResources.getId(this, "wv_privacy_and_pgreement"));
        WebSettings webSetting = mWebView.getSettings();
        // 使用宽视口
        webSetting.setUseWideViewPort(true);
        // 支持JS
        webSetting.setJavaScriptEnabled(true);
        // 适配屏幕的宽
        webSetting.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new CommonWebViewClient(this));
        mWebView.loadUrl(linkUrl);
    }
    @Override
    public void onClick(View v) {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks up views by id in the layout, so it runs after super.onCreate rather than
        // before.
        init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
