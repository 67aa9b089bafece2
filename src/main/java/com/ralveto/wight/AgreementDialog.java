/*
 * Full-screen dialog that loads a web page chosen by the style passed in, and closes when the back
 * button is tapped. Style 1 selects AppConfig.AGREEMENT and style 2 selects AppConfig.PRIVACY; any
 * other value leaves the url null. onCreate sets the layout before calling initViews, which needs
 * that layout's views to exist.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.ralveto.config.AppConfig;
import com.ralveto.utils.MResources;

/**
 *  用户协议/隐私政策
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String url = null;

    public AgreementDialog(Context context, int style) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.context = context;
        // The switch runs once in the constructor, so the page cannot change after the dialog is
        // built.
        switch (style) {
            case 1: {
                url = AppConfig.AGREEMENT;
            }
            break;
            case 2: {
                url = AppConfig.PRIVACY;
            }
            break;
            default:
                break;
        }
    }

    public void initViews() {
        Button btnBack = (Button) findViewById(MResources.getId(getContext(), "btn_back"));
        btnBack.getPaint().setFakeBoldText(true);
        btnBack.setOnClickListener(this);

        WebView webView = (WebView) findViewById(MResources.getId(getContext(), "wv_privacy_and_pgreement"));
        // Colour 0 is fully transparent, so the dialog background shows through the page area.
        webView.setBackgroundColor(0);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
    }

    public void onClick(View v) {
        this.dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(MResources.getLayoutId(getContext(), "sjdialog_web2"));
        initViews();
    }
}
