/*
 * Shows a titled web page full screen, either as a plain notice with a close button or with agree
 * and reject buttons. The static show methods store a callback and the mode in static fields
 * before launching, so onCreate uses the mode from the latest call. Every close path ends in
 * finish, which runs the finish callback; agree and reject first report their choice through the
 * agree callback.
 */
package com.velsatro.rh.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.utils.RHUtils;
import com.game.utils.ResourceUtils;

public class NoticeActivity extends Activity {
    public WebView webView;
    public String title;
    public String url;
    public TextView titleView;
    public ImageView closeButton;
    private View buttonsLayout;
    private View titleLayout;
    /**
     * Read in onCreate to pick the layout: true shows the agree and reject row, false the close
     * button.
     */
    private static boolean showAgreeButtons;
    /**
     * Refreshed from RHUtils in onCreate; only the value "1" changes which view the mode branches
     * toggle.
     */
    private static String hidePrivateTitle = "0";
    /**
     * Set only by showNotice and never cleared here, so finish keeps calling the last one given,
     * even after an agree-mode launch.
     */
    public static NoticeFinishCallback finishCallback;

    public static void showNotice(Context context,String title, String url, NoticeFinishCallback finishCallback) {
        NoticeActivity.finishCallback = finishCallback;
        showAgreeButtons = false;
        Intent intent = new Intent();
        intent.setClass(context,NoticeActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    public static AgreeCallback agreeCallback;
    /**
     * Same launch as showNotice but in agree mode; the button listeners report true or false to
     * agreeCallback.
     */
    public static void showNoticeWithAgree(Context context,String title, String url, AgreeCallback agreeCallback) {
        NoticeActivity.agreeCallback = agreeCallback;
        showAgreeButtons = true;
        Intent intent = new Intent();
        intent.setClass(context,NoticeActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        if (finishCallback != null) {
            finishCallback.onClosed();
        }
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up by resource name at run time, so the layout must define every name
        // used here.
        setContentView(ResourceUtils.getLayoutId(this,"blend_notice_main"));
        url = getIntent().getStringExtra("url");
        title= getIntent().getStringExtra("title");
        closeButton=(ImageView)findViewById(ResourceUtils.getIdentifierId(this,"close"));
        webView = (WebView) findViewById(ResourceUtils.getIdentifierId(this,"result_url"));
        WebSettings settings = webView.getSettings();
        // Must be read before the visibility branches below, which test it.
        hidePrivateTitle = RHUtils.getHidePrivateTitle(this);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new NoticeWebViewClient(this));
        //背景透明处理
        webView.setBackgroundColor(0);
        webView.loadUrl(url);
        titleView = (TextView) findViewById(ResourceUtils.getIdentifierId(this,"sj_title"));
        titleView.setText(title);

        closeButton.setOnClickListener(new NoticeCloseListener(this));

        buttonsLayout = findViewById(ResourceUtils.getIdentifierId(this,"layout_btns"));
        titleLayout = findViewById(ResourceUtils.getIdentifierId(this,"layout_title"));
        // Agree mode: with "1" the whole title bar is hidden, otherwise only the close button, so
        // the user leaves through agree or reject.
        if (showAgreeButtons) {
            if ("1".equals(hidePrivateTitle)) {
                titleLayout.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
            buttonsLayout.setVisibility(View.VISIBLE);
            findViewById(ResourceUtils.getIdentifierId(this,"btn_reject")).setOnClickListener(new RejectClickListener(this));
            findViewById(ResourceUtils.getIdentifierId(this,"btn_ok")).setOnClickListener(new AgreeClickListener(this));
        } else {
            // Plain mode makes the same choice of view but shows it, and hides the button row.
            if ("1".equals(hidePrivateTitle)) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
            buttonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the page and title from a new intent but keeps the button layout set up in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // 用新的参数覆盖原来的
        if (intent != null) {
            url = intent.getStringExtra("url");
            title= intent.getStringExtra("title");
            if (webView != null) {
                webView.loadUrl(url);
            }
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }
}
