/*
 * Shows a bottom-anchored dialog that hosts a WebView for an account page, and turns special links
 * clicked in that page into native actions. showDialogForLoading inflates the layout, replaces any
 * dialog already open and sizes the window by screen orientation. It then calls initUser, which
 * builds the URL in the shared urlBuffer, configures the WebView and installs a WebViewClient.
 * That client handles every navigation by matching on the link text: it can open a web activity,
 * launch an app, switch sub-account, open the system browser or store changed credentials. The
 * single instance keeps the activity, WebView, progress bar and callback from the last show call,
 * so setActionCallBlack must run before any link that relies on callBlack.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.DevicesUtil;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.PageJumpUtil;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.WindowUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GameUserDialog {

    /**
     * Created lazily by getInstance with no locking. Every field of this one instance carries over
     * from one shown dialog to the next.
     */
    private static GameUserDialog gameUserDialog ;
    private Activity mContext;
    /**
     * Reused for every dialog. initUser empties it before appending, so a second show does not add
     * onto the previous URL.
     */
    StringBuffer urlBuffer = new StringBuffer();
    /**
     * Gets dismissal and sub-account switch notifications. While it is null those notifications
     * are skipped, and the reenter-game link does nothing at all.
     */
    ActionCallBlack callBlack;
    WebView mWebView;
    ProgressBar mProgressBar;
    public static GameUserDialog getInstance(){
        if(gameUserDialog==null){
            gameUserDialog = new GameUserDialog();
        }
        return gameUserDialog;
    }


    /**
     * Static, so only one of these dialogs is tracked at a time. showDialogForLoading cancels the
     * previous one before it creates the next.
     */
    private static Dialog mLoadingDialog;
    private static onShowLogin onShowLogin;
    /**
     * type is either Constants.USER_CENTER_URL, which is loaded as is, or a base URL that gets
     * session query parameters. Views are found by resource name at runtime, so the layout must
     * define progress_trumbet and trumbet_webview for the later calls on mProgressBar and mWebView
     * to work.
     */
    public Dialog showDialogForLoading(Activity context, String type) {
        mContext = context;
        int topFragmentXToSdk = context.getResources().getIdentifier("fragment_gamebox_dialog",
                "layout", context.getPackageName());
        View layout = LayoutInflater.from(context).inflate(topFragmentXToSdk, null);
        int progress_trumbet = context.getResources().getIdentifier("progress_trumbet",
                "id",mContext.getPackageName());
        int trumbet_webview = context.getResources().getIdentifier("trumbet_webview",
                "id",mContext.getPackageName());
        mProgressBar= layout.findViewById(progress_trumbet);
        mWebView=  layout.findViewById(trumbet_webview);
        // The old dialog is cancelled directly here, so callBlack.dialogDismiss is not fired for
        // it, unlike in cancelDialogForLoading.
        if (null != mLoadingDialog) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        mLoadingDialog = new Dialog(context, MResource.getIdByName(context, "style", "MyDialog"));
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(true);
        mLoadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        // In landscape the sheet is full height and a fixed 360 dp wide, converted to pixels by
        // WindowUtil.dp2px, and sits at the bottom.
        if (!DevicesUtil.isScreenOriatationPortrait(context)) {
            Log.d("ScreenOrient(getActivity()) ", "横屏显示");
            /**
             * 横屏 底部弹
             */
            Window window = mLoadingDialog.getWindow();
            View decorView = mLoadingDialog.getWindow().getDecorView();
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mLoadingDialog.getWindow().getAttributes().windowAnimations = MResource.getIdByName(mContext, "style",
                    "ActionSheetDialogStyle");  // 改为弹出/隐藏的动画
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            wl.width = WindowUtil.dp2px(mContext, 360);
            window.setAttributes(wl);
        } else
        {
            /**
             * 竖屏 底部弹
             */
            WindowManager windowManager = context.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            Window window = mLoadingDialog.getWindow();
            View decorView = mLoadingDialog.getWindow().getDecorView();
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mLoadingDialog.getWindow().getAttributes().windowAnimations = MResource.getIdByName(mContext, "style",
                    "ActionSheetDialogStyle");  // 改为弹出/隐藏的动画
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = (int) (screenHeight * 0.5);
            window.setAttributes(wl);
        }
        // Must come after the views are bound, because initUser reads mWebView and mProgressBar.
        initUser(type);
        return mLoadingDialog;
    }

    private void initUser(String type) {
        // Clears what the previous call left in the shared buffer.
        int index = urlBuffer.length();
        urlBuffer.delete(0,index);

        LogUtil.e("initUsermType  "+type);
        mProgressBar.setMax(100);

        if (!Constants.USER_CENTER_URL.equals(type)){
            urlBuffer.append(type + "?");
            urlBuffer.append("agent=" + PreferenceManager.getInstance().getGameChannel());

            String sdkDeviceId = PreferenceManager.getInstance().getSdkDeviceId();
            if (!TextUtils.isEmpty(sdkDeviceId)){
                urlBuffer.append("&imei=" + sdkDeviceId);
            }
            urlBuffer.append("&appId=" + PreferenceManager.getInstance().getGameAppid());
            urlBuffer.append("&gameId=" + PreferenceManager.getInstance().getGameId());
            urlBuffer.append("&token=" + PreferenceManager.getInstance().getAccessToken());
            urlBuffer.append("&username=" + PreferenceManager.getInstance().getUserName());
            urlBuffer.append("&altUsername=" + PreferenceManager.getInstance().getXHUserName());
            urlBuffer.append("&roleId=" + PreferenceManager.getInstance().getGameRoleID());
            urlBuffer.append("&serverId=" + PreferenceManager.getInstance().getGameServerId());
        }else {
            urlBuffer.append(type);
        }

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setBlockNetworkLoads(false);
        // Lets page scripts call the JsToJava methods under a fixed name. Only methods marked
        // @JavascriptInterface can be reached from JS.
        mWebView.addJavascriptInterface(new JsToJava(),"aoyou");
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Mixed content mode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The bar hides at 80 percent rather than 100, so it is gone before the page finishes.
        // Below 80 it shows the current value out of the max of 100.
        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (mProgressBar == null) return;
                if (i >= 80) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(i);
                }
            }
        });
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(urlBuffer.toString());
        LogUtil.e("initUsermType  "+"urlBuffer  "+urlBuffer.toString());
        // This method always returns true, so the WebView never follows a navigation it asks
        // about, including plain http links. Only the patterns matched below lead to an action;
        // anything else is dropped.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlConection) {
                LogUtil.e("initUsermType "+"urlConection  "+urlConection);
                // Uses contains rather than startsWith, so the marker can appear anywhere in the
                // URL. The url query parameter opens in a separate web activity, whose orientation
                // flag follows the current screen orientation.
                if(urlConection.contains("sdk://view")){
                    Uri realUri =  Uri.parse(urlConection);
                    String schemes = realUri.getScheme();
                    String params = realUri.getQueryParameter("url");
                    if (!DevicesUtil.isScreenOriatationPortrait(mContext)) {
                        /**
                         * 切横屏显示webSite
                         */
                        PageJumpUtil.jumpWebViewActvity(mContext,params,true);
                    } else
                    {
                        /**
                         * 切竖屏显示webSite
                         */
                        PageJumpUtil.jumpWebViewActvity(mContext,params,false);
                    }
                }else if(urlConection.contains("box9917://")){
                    LogUtil.e("urlConection+  "+urlConection);
                    // Splitting on // puts the text after the scheme in params[1]. For a link
                    // ending in //home, params[1] is home, and it becomes the from_type extra
                    // below.
                    String[]  params = urlConection.split("//");
                    String[] lins =  new String[]{"com.aoyou.yx9917","com.aoyou.btwtg3","com.zhangjian.haiwan"};
                    // If an installed activity can open the link itself, it is opened directly.
                    // The page's pullupapp function is then called to report that the app was
                    // launched.
                    if(checkUrlScheme(urlConection)){
                        try {
                            Uri uri = Uri.parse(urlConection);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                            mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        // 依次尝试拉起已安装的游戏盒子
                        for (String presName: lins) {
                            if(checkApKisExist(mContext,presName)){
                                try {
                                    ComponentName componetName = new ComponentName(
                                            presName,"com.gznb.game.ui.main.activity.MainActivity");
                                    Intent intent = new Intent();
                                    intent.setComponent(componetName);
                                    if(params.length > 1){
                                        if(params[1] != null){
                                            intent.putExtra("from_type",  params[1]);
                                        }else{
                                            intent.putExtra("from_type", "");
                                        }
                                    }else{
                                        intent.putExtra("from_type",  "");
                                    }
                                    // setAction is called twice, so the action that takes effect
                                    // is ACTION_VIEW.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    mContext.startActivity(intent);
                                    mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }else if(urlConection.contains("sdk://reenter-game")){
                    // Switches to the sub-account named in altUsername, with auto as the default
                    // flag. It logs in through UserInfoManager, posts GameSwitchXHEvent on
                    // EventBus, tells callBlack, then closes this dialog, all only when a callback
                    // is set.
                    Uri realUri =  Uri.parse(urlConection);
                    String schemes = realUri.getScheme();
                    String alt_name =  realUri.getQueryParameter("altUsername");
                    String is_auto =    realUri.getQueryParameter("auto");
                    if(callBlack!=null){
                        LoginXhBean xhBean = new LoginXhBean();
                        xhBean.setXh_username(alt_name);
                        xhBean.setIs_default(is_auto);
                        UserInfoManager.getInstance().getXhLogin(xhBean, mContext);
                        EventBus.getDefault().post(new GameSwitchXHEvent(xhBean));
                        if(callBlack!=null){
                            callBlack.switchXh(new GameSwitchXHEvent(xhBean));
                        }
                        cancelDialogForLoading();
                    }
                } else if(urlConection.startsWith("sdk://browser")){
                    /**
                     *   protocol: `sdk://browser?&url=${webSiteUrl}`, 用户自己浏览器打开
                     */
                    Uri realUri =  Uri.parse(urlConection);
                    String schemes = realUri.getScheme();
                    String params =    realUri.getQueryParameter("url");
                    // Only http or https targets, matched without regard to case, are handed to an
                    // outside browser. An empty url or any other scheme is ignored.
                    if (!TextUtils.isEmpty(params)) {
                        Uri uri = Uri.parse(params);
                        String targetScheme = uri.getScheme();
                        if ("http".equalsIgnoreCase(targetScheme) || "https".equalsIgnoreCase(targetScheme)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mContext.startActivity(intent);
                        }
                    }
                } else if(urlConection.startsWith("sdk://password-change")){
                    // Saves the link's username and password query values into preferences. A
                    // parameter missing from the link is passed on as null.
                    Uri realUri =  Uri.parse(urlConection);
                    String schemes = realUri.getScheme();
                    String username =  realUri.getQueryParameter("username");
                    String password =  realUri.getQueryParameter("password");
                    LogUtil.e("initUsermType username  "+username);
                    PreferenceManager.getInstance().setAccountPass(password);
                    PreferenceManager.getInstance().setUserName(username);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * dialogDismiss fires only when a dialog was actually open. Once mLoadingDialog is null,
     * further calls do nothing.
     */
    public void   cancelDialogForLoading() {
        if (null != mLoadingDialog) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
            if(callBlack != null){
                callBlack.dialogDismiss(mContext);
            }
        }
    }
    /**
     * Both methods return true if the argument parses as a URI that some activity can open.
     * Failing that, they return true if the package manager knows it as a package name, including
     * packages flagged uninstalled. They return false for null, empty or unknown names.
     */
    public class JsToJava {
        @JavascriptInterface
        // 定义JS需要调用的方法
        // 被JS调用的方法必须加入@JavascriptInterface注解
        public boolean hasApp(String packageName){
            LogUtil.e("gameId==hasApp= "+packageName);
            if (packageName == null || "".equals(packageName)) return false;
            try {
                if(checkUrlScheme(packageName)){
                    return true;
                }else{
                    ApplicationInfo info = mContext.getPackageManager()
                            .getApplicationInfo(packageName,
                                    PackageManager.GET_UNINSTALLED_PACKAGES);
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            return false;
        }

        @JavascriptInterface
        public boolean checkApkExist(String packageName) {
            if (packageName == null || "".equals(packageName)) return false;
            try {
                if(checkUrlScheme(packageName)){
                    return true;
                }else{
                    ApplicationInfo info = mContext.getPackageManager()
                            .getApplicationInfo(packageName,
                                    PackageManager.GET_UNINSTALLED_PACKAGES);
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            return false;
        }
    }

    public void setActionCallBlack(ActionCallBlack calb){
        this.callBlack = calb;
    }
    /**
     * dialogDismiss is called from cancelDialogForLoading, and switchXh after a reenter-game link.
     */
    public interface ActionCallBlack {
        void dialogDismiss(Activity mContext);
        void loginXh(Activity mContext, int status);
        void switchXh(GameSwitchXHEvent event);
    }
    public interface onShowLogin{
        void showLogin();
    }

    /**
     * Used by the app-launch loop. A NameNotFoundException is the only sign that the package is
     * absent.
     */
    public boolean checkApKisExist(Context context, String sharePacketName){
        boolean isInstall = false;
        if (sharePacketName == null || "".equals(sharePacketName)) return false;
        try {
            //判断程序是否存在
            //GET_UNINSTALLED_PACKAGES代表已删除，但还有安装目录的
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(sharePacketName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            isInstall = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstall = false;
        }
        return isInstall;

    }

    /**
     * Parses the string as a URI and reports whether any activity can handle an ACTION_VIEW intent
     * for it. Callers fall back to a package lookup when it returns false.
     */
    public boolean checkUrlScheme(String fullUrl){
        Uri uri = Uri.parse(fullUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> activities = mContext.getPackageManager().queryIntentActivities(intent, 0);

        boolean isValid = !activities.isEmpty();

        return isValid;
    }

}
