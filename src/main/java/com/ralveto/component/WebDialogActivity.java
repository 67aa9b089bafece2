/*
 * Dialog-style activity that shows the URL from the KEY_URL extra in a transparent web view, with
 * an optional background image. onCreate binds the views and configures the web view first:
 * JavaScript, DOM storage, an app cache in a private directory, dialog-specific clients and the
 * CFJSInterface bridge. Only then does it load the page, so the settings and bridge are in place
 * for the first load. The nested bridge lets page script close the activity or read JSON with app,
 * device and user parameters. It can also open the wallet or game-over page in WebViewActivity.
 */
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
import android.content.Intent;
import android.webkit.JavascriptInterface;
import com.ralveto.config.Constants;
import com.ralveto.remote.bean.DeviceInfo2;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.PVStatistics;
import com.google.gson.Gson;

public class WebDialogActivity extends BaseActivity{

    WebView mWebView;
    RelativeLayout bg_rl;
    ImageView bg_img;

    private void initWebview(){
        // Remote debugging of web contents is turned on only for debuggable builds; the API check
        // keeps the call off versions before KitKat, which lack it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mWebView.setWebContentsDebuggingEnabled(true);
        }

        // Color 0 is fully transparent, so whatever is drawn behind the web view shows through
        // transparent areas of the page.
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
        // The app cache has no size cap; getDir creates or reuses a private "app_appcache"
        // directory for it.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        String appCachePath = getDir("appcache", MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);

        mWebView.setWebChromeClient(new DialogWebChromeClient(this));
        mWebView.setWebViewClient(new DialogWebViewClient(this));

        SjJavaScriptInterface sjJavaScriptInterface = new SjJavaScriptInterface(this);
        // Page script reaches the nested bridge as the global CFJSInterface; only its
        // @JavascriptInterface methods are callable from the page.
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

        // The background image is requested only when a URL is configured, and it goes through the
        // shared ImageLoader2 instance with LIFO queue order.
        if(!TextUtils.isEmpty(AppConfig.pimgUrl)){

            ImageLoader2 imageLoader = ImageLoader2.getInstance(3, QueueOrder.LIFO);
            imageLoader.displayImage(AppConfig.pimgUrl,bg_img,true);
        }

        // The same KEY_URL extra that WebViewActivity's closeWindow sets when it starts this
        // activity.
        String linkurl = getIntent().getStringExtra(WebViewActivity.KEY_URL);

        mWebView.loadUrl(linkurl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

/**
 * Bridge bound to one dialog activity; its methods are called on the web view's JavaScript thread,
 * not the UI thread.
 */
public static class SjJavaScriptInterface {

    final WebDialogActivity activity;
    Gson gson;

    public SjJavaScriptInterface(WebDialogActivity activity) {
        this.activity = activity;
        gson = new Gson();
    }
    @JavascriptInterface
    public void closeWindow() {
        activity.finish();
    }

    /**
     * Builds a DeviceInfo2 bean from static config and the current user, then serialises it with
     * Gson. Without a signed-in user, uid stays at the bean default, so the page still gets JSON.
     */
    @JavascriptInterface
    public String getAccountParam(){

        DeviceInfo2 deviceInfo2 = new DeviceInfo2();
        deviceInfo2.appId = ""+AppConfig.appId;
        deviceInfo2.device = "2";
        deviceInfo2.platform = Constants.platform;
        deviceInfo2.sdkVersion = "8.3";
        deviceInfo2.token = AppConfig.EncryptToken;

        if(UserManager.getInstance().getCurrentUser() != null){
            deviceInfo2.uid = UserManager.getInstance().getCurrentUser().userId;
        }

        deviceInfo2.version = AppConfig.ver_id;
        deviceInfo2.pname = AppConfig.PKG_NAME;

        try {
            // The utils DeviceInfo2 is a different class from the bean with the same simple name,
            // hence the fully qualified name; if it throws, the error is printed and udid stays
            // unset.
            com.ralveto.utils.DeviceInfo2 device = new com.ralveto.utils.DeviceInfo2(activity);

            deviceInfo2.udid = device.getUuid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String deviceInfo = gson.toJson(deviceInfo2);

        return deviceInfo;
    }

    /**
     * Does nothing without a signed-in user. Otherwise it opens the card URL in WebViewActivity
     * with the user id, which makes that activity append uid and app parameters to the query.
     */
    @JavascriptInterface
    public void openWallet(){

        UserInfo userInfo = UserManager.getInstance().getCurrentUser();

        if (userInfo == null) {
            return;
        }

        PVStatistics.getInstance(activity).push("click_mycard");

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_URL, AppConfig.myCardUrl);
        intent.putExtra(WebViewActivity.KEY_UID, userInfo.userId);
        activity.startActivity(intent);

        // Unlike gameOver, the dialog closes after starting the wallet page.
        activity.finish();

    }

    /**
     * Same launch as openWallet but with the game-over URL, and this dialog stays open underneath.
     */
    @JavascriptInterface
    public void gameOver(){
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();

        if (userInfo == null) {
            return;
        }

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_URL, AppConfig.gameOverUrl);
        intent.putExtra(WebViewActivity.KEY_UID, userInfo.userId);
        activity.startActivity(intent);
    }
}
}
