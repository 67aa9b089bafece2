/*
 * A DialogFragment shows a WebView page anchored to the bottom of the screen and turns the page's
 * links into native actions. newInstance stores the URL in a static field. onCreateView sizes the
 * dialog window for the current orientation and then calls initUser. initUser adds account and
 * game values from PreferenceManager to the URL, sets up the WebView and loads the page. From then
 * on, shouldOverrideUrlLoading handles every link: it opens activities and external apps, switches
 * account, or saves credentials. JsToJava lets page script ask whether an app is installed. show
 * and onDismiss clear and restore Constants.isShow and report the dismissal through
 * ActionCallBlack.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.game.sdk.api.bean.GameRoleBean;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.utils.DevicesUtil;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.PageJumpUtil;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.WindowUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GameHorBottomDialog extends DialogFragment {
    WebView mWebView;
    ProgressBar mProgressBar;
    private Context mContext;
    /**
     * Static, so it is shared by every instance: each newInstance call overwrites it, and any
     * instance that builds its view afterwards loads the latest URL.
     */
    private static String mWebUrl;
    /**
     * initUser appends to this buffer, and the loaded address is its whole contents at the moment
     * of loading.
     */
    StringBuffer urlBuffer = new StringBuffer();
    private static GameRoleBean mGameRoleBean;

    /**
     * The arguments Bundle stays empty because the URL travels through the static field, not
     * through the arguments.
     */
    public static GameHorBottomDialog newInstance(String webUrl) {
        mWebUrl = webUrl;
        Bundle args = new Bundle();
        GameHorBottomDialog fragment = new GameHorBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // The layout and both view ids are looked up by name in the host app's package at runtime,
        // so resources with exactly these names must ship in that package.
        View v = inflater.inflate(getResources().getIdentifier("fragment_gamebox_dialog", "layout",
                getActivity().getPackageName()), container, false);
        int progress_trumbet = getResources().getIdentifier("progress_trumbet", "id", getActivity()
                .getPackageName());
        int trumbet_webview = getResources().getIdentifier("trumbet_webview", "id", getActivity
                ().getPackageName());
        mProgressBar = (ProgressBar) v.findViewById(progress_trumbet);
        mWebView = (WebView) v.findViewById(trumbet_webview);
        //判断当前是横竖屏
        if (!DevicesUtil.isScreenOriatationPortrait(getActivity())) {
            //设置为横屏显示
            Log.d("ScreenOrient(getActivity()) ", "横屏显示");
            //设置Window位置和动画 总的来说需要两个地方来进行设置（Dialog的Size和位置属性，Dialog的背景属性）
            int style = android.app.DialogFragment.STYLE_NO_TITLE;
            //对dialog设置style
            int themer = MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle");
            setStyle(style, themer);
            //拿到Dialog
            Window window = getDialog().getWindow();
            // DialogFragment sets the dialog's content only after onCreateView returns, so a
            // window feature can still be requested here.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            View decorView = getDialog().getWindow().getDecorView();
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            // The enter and exit animations use the same style resource that was passed to
            // setStyle.
            getDialog().getWindow().getAttributes().windowAnimations = MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle");  //添加动画
            decorView.setPadding(0, 0, 0, 0);
            // 设置大小 位置
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = (int) WindowUtil.dp2px(getActivity(), 360.0F);
            window.setAttributes(lp);
        } else {
            //设置为竖屏显示
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            //设置Window位置和动画 总的来说需要两个地方来进行设置（Dialog的Size和位置属性，Dialog的背景属性）
            int style = android.app.DialogFragment.STYLE_NO_TITLE;
            //对dialog设置style
            int themer = MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle");
            setStyle(style, themer);
            //拿到Dialog
            Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            View decorView = getDialog().getWindow().getDecorView();
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().getAttributes().windowAnimations = MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle");  //添加动画
            decorView.setPadding(0, 0, 0, 0);
            // 设置大小 位置
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // For example, a 1920 px tall display gives (int)(1920 * 0.5) = 960 px for the dialog.
            lp.height = (int) ((display.getHeight()) * 0.5);
            window.setAttributes(lp);
        }

        // This must run after the views above are found, because initUser uses both mWebView and
        // mProgressBar.
        initUser(mWebUrl);
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //获取屏幕方向
    public int ScreenOrient(Activity activity) {
        int orient = activity.getRequestedOrientation();
        if (orient != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orient != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            if (screenWidth > screenHeight) {
                orient = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                orient = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        return orient;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Cleared before showing and set back to true in onDismiss; it also stays false if the
        // show below throws.
        Constants.isShow = false;
        try {
            // Removing this fragment first keeps it from being added twice. Any exception, such as
            // committing after the activity saved its state, is swallowed, and the dialog then
            // does not appear.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Constants.isShow = true;
        if (callBlack != null) {
            callBlack.dialogDismiss(getActivity());
        }
    }

    private void initUser(String url) {
        LogUtil.e("initUsermType  " + url);
        mProgressBar.setMax(100);
        if (!Constants.GAME_KEFU_URL.equals(url)) {
            urlBuffer.append(url + "?");
            urlBuffer.append("agent=" + PreferenceManager.getInstance().getGameChannel());
            String sdkDeviceId = PreferenceManager.getInstance().getSdkDeviceId();
            // The imei parameter is left out when the stored device id is null or empty.
            if (!TextUtils.isEmpty(sdkDeviceId)) {
                urlBuffer.append("&imei=" + sdkDeviceId);
            }
            urlBuffer.append("&appId=" + PreferenceManager.getInstance().getGameAppid());
            urlBuffer.append("&gameId=" + PreferenceManager.getInstance().getGameId());
            urlBuffer.append("&token=" + PreferenceManager.getInstance().getAccessToken());
            urlBuffer.append("&username=" + PreferenceManager.getInstance().getUserName());
            urlBuffer.append("&altUsername=" + PreferenceManager.getInstance().getXHUserName());
            urlBuffer.append("&roleId=" + PreferenceManager.getInstance().getGameRoleID());
            urlBuffer.append("&serverId=" + PreferenceManager.getInstance().getGameServerId());
        } else {
            urlBuffer.append(url);
        }
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置支持JavaScript
        mWebSettings.setJavaScriptEnabled(true);
        //支持viewport
        mWebSettings.setUseWideViewPort(true);
        //是否加载自适应
        mWebSettings.setLoadWithOverviewMode(true);
        // 开启 DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        mWebSettings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        mWebSettings.setAppCacheEnabled(true);
        // 设置是否从网络加载网页资源
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setBlockNetworkLoads(false);
        // 设置js交互
        mWebView.addJavascriptInterface(new JsToJava(), "aoyou");
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // setMixedContentMode exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //显示加载进度
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    // The bar hides once progress reaches 80, before the page has fully loaded.
                    // Lower values show the bar and move it.
                    if (newProgress >= 80) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                }
            }
        });
        // The bar is made visible before loading, so it shows until the first progress callback
        // arrives.
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(urlBuffer.toString());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                LogUtil.e("initUsermType urlConection  " + url);
                // The url query parameter opens in a separate web activity. The flag tells it
                // whether the host is landscape, as reported by ScreenOrient.
                if (url.contains("sdk://view")) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    String mUrl = uri.getQueryParameter("url");
                    if (ScreenOrient(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        PageJumpUtil.jumpWebViewActvity(getActivity(), mUrl, true);
                    } else {
                        PageJumpUtil.jumpWebViewActvity(getActivity(), mUrl, false);
                    }
                } else if (url.contains("box9917://")) {
                    LogUtil.e("urlConection+  " + url);
                    String[] urls = url.split("//");
                    String packageName = "com.aoyou.yx9917";
                    String packageName2 = "com.aoyou.btwtg3";
                    String packageName3 = "com.zhangjian.haiwan";
                    String[] apkPN = new String[]{packageName, packageName2, packageName3};
                    // If some activity can open the link itself, it opens directly. Otherwise the
                    // fixed main activity is started in each listed package that is installed, one
                    // after another, because the loop does not stop at the first one.
                    if (checkUrlScheme(url)) {
                        try {
                            Uri data = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, data);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // After an app is started, the page is told so by calling its
                            // pullupapp function.
                            mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        for (String anApkPN : apkPN) {
                            if (checkApKisExist(getActivity(), anApkPN)) {
                                try {
                                    ComponentName componentName = new ComponentName(anApkPN, "com.gznb.game.ui.main" +
                                            ".activity.MainActivity");
                                    Intent intent = new Intent();
                                    intent.setComponent(componentName);
                                    // from_type is the text after the first "//", or an empty
                                    // string when the URL has no such part.
                                    if (urls.length > 1) {
                                        if (urls[1] != null) {
                                            intent.putExtra("from_type", urls[1]);
                                        } else {
                                            intent.putExtra("from_type", "");
                                        }
                                    } else {
                                        intent.putExtra("from_type", "");
                                    }
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_MAIN);
                                    // This second setAction replaces the first, so the intent
                                    // carries ACTION_VIEW along with its explicit component.
                                    intent.setAction(Intent.ACTION_VIEW);
                                    getActivity().startActivity(intent);
                                    mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else if (url.contains("sdk://reenter-game")) {
                    // The altUsername and auto parameters become a LoginXhBean. The switch event
                    // is posted on EventBus and also passed to the callback, and then the dialog
                    // closes. Nothing happens when no callback is set.
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();

                    String altUsername = uri.getQueryParameter("altUsername");
                    String auto = uri.getQueryParameter("auto");

                    if (callBlack != null) {
                        LoginXhBean loginBean = new LoginXhBean();
                        loginBean.setXh_username(altUsername);
                        loginBean.setIs_default(auto);

                        EventBus.getDefault().post(new GameSwitchXHEvent(loginBean));
                        if (callBlack != null) {
                            callBlack.switchXh(new GameSwitchXHEvent(loginBean));
                        }
                        dismiss();
                    }

                } else if (url.startsWith("sdk://browser")) {
                    // The url parameter is passed to whatever app handles ACTION_VIEW for it. If
                    // no activity can handle it, startActivity throws.
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    String mUrl = uri.getQueryParameter("url");
                    Uri content_url = Uri.parse(mUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                    startActivity(intent);

                } else if (url.startsWith("sdk://password-change")) {
                    // The username and password from the query are saved to PreferenceManager, and
                    // the page is not changed.
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    String username = uri.getQueryParameter("username");
                    String password = uri.getQueryParameter("password");
                    LogUtil.e("initUsermType username  " + username);
                    PreferenceManager.getInstance().setAccountPass(password);
                    PreferenceManager.getInstance().setUserName(username);
                } else if (url.startsWith("weixin://")) {
                    // Each of these app schemes is launched only when some activity resolves it;
                    // otherwise the link is ignored.
                    if (checkUrlScheme(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    return true;
                } else if (url.startsWith("mqqapi://")) {
                    if (checkUrlScheme(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    return true;
                } else if (url.startsWith("kwai://")) {
                    if (checkUrlScheme(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    return true;
                } else if (url.startsWith("snssdk1128://")) {
                    if (checkUrlScheme(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    return true;
                }
                return true;
            }
        });
    }

    /**
     * Optional listener, and every use checks it for null first.
     */
    ActionCallBlack callBlack;

    /**
     * dialogDismiss is called from onDismiss, and switchXh from the reenter-game link.
     */
    public interface ActionCallBlack {
        void dialogDismiss(Activity context);

        void loginXh(Activity context, int type);

        void switchXh(GameSwitchXHEvent event);
    }

    public void setActionCallBlack(ActionCallBlack call) {
        this.callBlack = call;
    }

    /**
     * Both methods return false for a null or empty argument. They return true when the argument
     * opens as a URI in some activity or names an installed package, and false otherwise. They run
     * on the WebView's script thread, not the UI thread.
     */
    public class JsToJava {
        @JavascriptInterface
        public boolean hasApp(String gameId) {
            LogUtil.e("gameId==hasApp= " + gameId);
            if (gameId == null || "".equals(gameId)) {
                return false;
            }
            try {
                if (checkUrlScheme(gameId)) {
                    return true;
                } else {
                    getActivity().getPackageManager().getApplicationInfo(gameId, PackageManager.GET_UNINSTALLED_PACKAGES);
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return true;
        }

        //检查手机是否安装了目标apk
        @JavascriptInterface
        public boolean checkApkExist(String params) {
            if (params == null || "".equals(params))
                return false;
            try {
                if (checkUrlScheme(params)) {
                    return true;
                } else {
                    getActivity().getPackageManager().getApplicationInfo(params, PackageManager.GET_UNINSTALLED_PACKAGES);
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            return true;
        }
    }

    // 检测某包名应用是否已经安装
    public boolean checkApKisExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * The argument is parsed as a URI, whatever its name says, and the method is true when at
     * least one activity resolves ACTION_VIEW for it.
     */
    public boolean checkUrlScheme(String packageName) {
        Uri uri = Uri.parse(packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, 0);

        if (resInfoList.isEmpty()) {
            return false;
        }
        return true;
    }

}
