/*
 * Hosts a WebView that shows HTML user-center pages stored on the device and gives those pages
 * native features through a JavaScript bridge. onCreateView sets up the WebView and starts a
 * resource load, and onActivityCreated shows a blocking loading dialog. When the load reports
 * back, the dialog is dismissed and loadWeb picks a page from the tab argument. Page scripts call
 * CFJavaScriptInterface on a bridge thread; it hands UI work to the main-looper handler or the
 * WebView's queue, and reads or writes AppConfig, UserManager and the fragment's preferences.
 * SjWebViewClient routes navigation and, after pages finish, tells the page which tab to show.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.common.ApiListenerInfo;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.ralveto.component.UserActicity;
import com.ralveto.config.AppConfig;
import com.ralveto.config.UserCenterConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.BaseFragment;
import com.ralveto.module.point.FloatManager;
import com.ralveto.remote.bean.AnnouncementInfo;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PVStatistics;
import com.ralveto.utils.PrefsHelper;
import com.ralveto.utils.WebBackHandler;
import com.ralveto.wight.HealthTipsDialog;
import com.ralveto.wight.LoadingDialog2;
import com.ralveto.wight.LoadingDialogBuilder;
import com.ralveto.wight.NoticeDialog;

import java.io.File;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import com.ralveto.common.PaymentInfo;
import com.ralveto.component.DialogActivity;
import com.ralveto.config.Constants;
import com.ralveto.module.c.ui.CouponDialogFragment;
import com.ralveto.remote.bean.CouponInfo;
import com.ralveto.remote.bean.DeviceInfo2;
import com.ralveto.remote.bean.RoleInfo;
import com.ralveto.remote.bean.ServiceInfo;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.PlayTimeMonitor;
import com.google.gson.Gson;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

/**
 * Create instances through newInstance so the tab argument is set; without it, getActionUrl and
 * onPageFinished use the tab field's default of home.
 */
public class UserWebfragmentV2 extends BaseFragment implements View.OnClickListener {


    public static final String FILE_HEAD = "file://";
    private String mJumpUrl;

    /**
     * Page names that getActionUrl appends to the user directory, one for each supported tab
     * value.
     */
    public static final String PAGE_HOME = "index.html";
    public static final String PAGE_GUEST = "guest3.html";
    public static final String PAGE_CHONGZHI = "recharge.html";
    public static final String PAGE_FIND_PSW = "findpsw.html";
    public static final String PAGE_PRIVACY = "";
    public static final String HIDE_POINT = ".";
    WebView webView;
    WebBackHandler goback;
    /**
     * The what code of the user-switch message; switchLogin and openAppUrl use the same value as
     * the literal 1.
     */
    private static final int logout = 1;
    /**
     * Created in onActivityCreated and dismissed by LoadSuccessTask or LoadFailTask, so it must
     * exist before their posted work runs.
     */
    LoadingDialog2 loadDialog;
    /**
     * Set by the page through switchLogin. onResume clears it and sends the switch message at
     * once, while openAppUrl only removes a pending message and leaves the flag for onResume.
     */
    boolean isNeedSwithUser;
    /**
     * Backs getAppCache and setAppCache and is created in onCreate; all page data lives under the
     * web_info group.
     */
    PrefsHelper seference;
    boolean isFirstLoad = false;
    /**
     * Starts as home and is replaced by a non-empty tab argument in getActionUrl and
     * onPageFinished.
     */
    String tab = "home";
    private boolean isNeedRefresh = false;

    private static String pkgName;


    /**
     * Only the close button is handled: it records a statistics event, then finishes the hosting
     * activity.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == MResources.resourceId(getActivity(), "iv_close", "id")) {
            PVStatistics.getInstance(getActivity()).push("get_float_close");

            getActivity().finish();
        }
    }

    /**
     * Bound to the main looper, so anything posted from bridge threads or load callbacks runs on
     * the UI thread.
     */
    Handler handler = new UserFragmentHandler(this, Looper.getMainLooper());

    /**
     * The single bridge object that initView registers as CFJSInterface; it keeps this fragment to
     * reach the handler, the WebView and the preferences.
     */
    private CFJavaScriptInterface CFJavaScriptInterface = new CFJavaScriptInterface(this);


    private String getActionUrl() {

        String path = getActivity().getExternalFilesDir(null).getAbsolutePath()
                + File.separator + "user";
        String debugPath = Environment.getExternalStorageDirectory()
                + File.separator + "ralveto" + File.separator + "debug";

        if (UserCenterConfig.isDebugWeb && new File(debugPath).exists()) {
            Logger.logDebugText("now debug fs is " + debugPath);
            path = debugPath;
        }

        File destFile = new File(path);
        // A non-empty tab argument overrides the field; otherwise the field keeps home or whatever
        // value was set earlier.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("tab"))) {
            tab = getArguments().getString("tab");
        }

        String action = null;
        if ("home".equals(tab)) {
            action = FILE_HEAD + path + File.separator + PAGE_HOME;
        } else if ("guest".equals(tab)) {
            action = FILE_HEAD + path + File.separator + PAGE_GUEST;
        } else if ("findpsw".equals(tab)) {
            action = FILE_HEAD + path + File.separator + PAGE_FIND_PSW;
        } else if ("recharge".equals(tab)) {
            action = FILE_HEAD + path + File.separator + PAGE_CHONGZHI;
        } else {
            return action;
        }

        return action;
    }

    private View content;

    /**
     * Needs webView to be found first, because WebBackHandler and every setting bind to it.
     * onCreateView calls this right after the lookup and before any page can load, since
     * SjWebViewClient uses goback on every page.
     */
    private void initView() {
        goback = new WebBackHandler(webView, new FinishActivityRunnable(this));

        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        // JavaScript must be on for both bridges and for the javascript: call in jumpToTab to
        // work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.requestFocus(View.FOCUS_DOWN);
        webView.setWebViewClient(new SjWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        // Pages reach this bridge as CFJSInterface and the statistics object as PVStatistics, so
        // these names must match what the page scripts call.
        webView.addJavascriptInterface(CFJavaScriptInterface, "CFJSInterface");
        webView.addJavascriptInterface(PVStatistics.getInstance(getActivity()), "PVStatistics");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resources are looked up by name through MResources, so the layout must contain the ids
        // webview, linear and iv_close.
        View mView = inflater.inflate(MResources.resourceId(getActivity(), "sjfrg_user_v2", "layout"), container, false);
        webView = (WebView) mView.findViewById(MResources.resourceId(getActivity(), "webview", "id"));
        content = mView.findViewById(MResources.resourceId(getActivity(), "linear", "id"));
        mView.findViewById(MResources.resourceId(getActivity(), "iv_close", "id")).setOnClickListener(this);
        /*设置Web浏览器*/
        initView();

            // The WebView stays empty until this load reports back: on success the page loads, and
            // on failure the activity closes.
            FloatManager.getInstance().loadFloatResources(new UserWebLoadCallback(this));

        return mView;
    }

    /**
     * Calls the page function appJumpToTab with the tab text placed inside single quotes as it
     * stands, so tab guest becomes javascript:appJumpToTab('guest').
     */
    final void jumpToTab(String tab) {
        webView.loadUrl("javascript:appJumpToTab('" + tab + "')");

    }

    /**
     * Called by LoadSuccessTask once resources are ready, so the tab argument is read only at that
     * point.
     */
    final void loadWeb() {
        String actionUrl = getActionUrl();
        webView.loadUrl(actionUrl);
    }


    /**
     * Stores the tab under the tab key that getActionUrl and onPageFinished read back.
     */
    public static UserWebfragmentV2 newInstance(String tab) {
        Bundle b = new Bundle();
        b.putString("tab", tab);
        UserWebfragmentV2 f = new UserWebfragmentV2();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Not cancelable and has no cancel button, so the user waits until the load callback
        // dismisses it.
        loadDialog = new LoadingDialogBuilder(getActivity())
                .setCancelable(false)
                .setListener(new ViewClickCallback(this))
                .setShowCancel(false)
                .setMessage("加载中...")
                .setBgResource(MResources.resourceId(getActivity(), "Sj_MyDialog", "style"))
                .build();
        loadDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because the page may call getAppCache or setAppCache at any time after it
        // loads.
        seference = new PrefsHelper(getActivity());
        pkgName = getActivity().getPackageName();


    }

    public void refresh() {
        // webView is null until onCreateView has run.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedSwithUser) {
            // Cleared before sending so a later resume does not repeat the switch. An uptime of 0
            // is already past, so the message goes to the head of the queue, ahead of delayed
            // ones.
            isNeedSwithUser = false;
            handler.sendEmptyMessageAtTime(logout, 0);
        }
    }

    @Override
    public void onDestroy() {


        // Only in assets-only mode does teardown clear all cookies, detach both clients, turn off
        // JavaScript and drop the cache, all before the fragment's own destroy.
        if (UserCenterConfig.isOnlyFromAssets) {
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);

        }
        super.onDestroy();
    }


    /**
     * Maps an Action string to its native screen or dialog, and unknown values do nothing. Screen
     * actions start UserActicity in a new task that is kept out of recents, with guest, recharge,
     * privacy or agreement as the tab.
     */
    final void doAction(String type) {

        if (Action.ACTION_KEFU.equals(type)) {
            getActivity().startActivity(UserActicity.getCreateIntent(getActivity(),
                    "guest").setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

        } else if (Action.ACTION_CHONGZHI.equals(type)) {
            getActivity().startActivity(UserActicity.getCreateIntent(getActivity(),
                    "recharge").setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

        } else if (Action.ACTION_YINSI.equals(type)) {
            getActivity().startActivity(UserActicity.getCreateIntent(getActivity(),
                    "privacy").setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

        } else if (Action.ACTION_GONGGAO.equals(type)) {
            // When there is no announcement or its URL is empty, a short toast replaces the
            // dialog.
            AnnouncementInfo info = AppConfig.notice;
            if (info == null || TextUtils.isEmpty(info.getUrl())) {
                Toast.makeText(getActivity(), "暂无公告", Toast.LENGTH_SHORT).show();
            } else {
                NoticeDialog dialog = new NoticeDialog(getActivity(), info.getUrl(),
                        "公告", new DialogClickCallback(this));
                dialog.setOnDismissListener(new DialogDismissCallback(this));
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (Action.ACTION_JIANKANG.equals(type)) {
            HealthTipsDialog dialog = new HealthTipsDialog(getActivity(), 1);
            dialog.show();
        } else if (Action.ACTION_TUICHU.equals(type)) {
            // Exit goes through the SDK, which reports back through ExitCallback.
            SjyxSDK.getInstance().exit(getActivity(), new ExitCallback(this));

        } else if (Action.ACTION_GUANZHU.equals(type)) {
            // Only the success callback is overridden, and it shows a toast.
            SjyxSDK.getInstance().onFollow(getActivity(), new ApiListenerInfo() {
            @Override
            public void onSuccess(Object paramObject)
            {
                toast("关注礼物领取成功！");
            }
            });
        } else if (Action.ACTION_YONGHU.equals(type)) {
            getActivity().startActivity(UserActicity.getCreateIntent(getActivity(),
                    "agreement").setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

        }

    }


/*
* 用于js的回调函数，其中的方法均来自于js
* 调用webview.addJavascriptInterface(object, "CFJSInterface")时，需要传入一个object，
* 当js中调用CFJSInterface.method(arg1, arg2..)时，object中的method方法会被调用
* 在js中的函数名字可能发现变化，需要对应改java文件中方法的名字
* */

public static class CFJavaScriptInterface {

    /**
     * One serializer shared by the getters that turn beans into JSON for the page.
     */
    Gson gson;
    final UserWebfragmentV2 fragment;

    public CFJavaScriptInterface(UserWebfragmentV2 paramUserWebfragmentV2) {
        this.fragment = paramUserWebfragmentV2;
        gson = new Gson();
    }

    /**
     * Starts an SDK payment for an existing order. The order id becomes the bill number and the
     * type is 2, while the app id, key and current user id come from global state. An empty id is
     * ignored.
     */
    @JavascriptInterface
    public void reCharge(String orderId) {
        if (TextUtils.isEmpty(orderId))
            return;
        PaymentInfo pi = new PaymentInfo();
        pi.setBillNo(orderId);
        pi.setAppId(AppConfig.appId);
        pi.setAppKey(AppConfig.appKey);
        pi.setUid(UserManager.getInstance().getCurrentUser().userId);
        pi.setType(2);
        SjyxSDK.getInstance().payment(this.fragment.getActivity(), pi);
    }

    /**
     * Puts the order id on the clipboard as plain text; an empty id is ignored.
     */
    @JavascriptInterface
    public void copyOrder(String orderId) {
        if (TextUtils.isEmpty(orderId))
            return;
        ClipboardManager clipboardManager = (ClipboardManager) this.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", orderId);
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * Bridge calls arrive on a background thread, so the close work is posted to the main-looper
     * handler.
     */
    @JavascriptInterface
    public void closePage() {
        this.fragment.handler.post(new FinishActivityCallbackRunnable(this));
    }

    /**
     * Opens the dialer with tel: plus the number when one is given; with an empty number the
     * intent carries no data. Any launch failure is printed and swallowed.
     */
    @JavascriptInterface
    public void call(String callNum) {
        Logger.logWarnText("--------------js_call" + callNum);
        Intent localIntent1 = new Intent("android.intent.action.DIAL");
        try {
            if (!TextUtils.isEmpty(callNum))
                localIntent1.setData(Uri.parse("tel:" + callNum));
            this.fragment.startActivity(localIntent1);
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Pulls the number out of the text with CommonUtils.extractNumber and opens a chat through the
     * mqqwpa URL scheme. A null result gives a format-error toast, and a failed launch is only
     * printed.
     */
    @JavascriptInterface
    public void callQQ(String info) {
        String qqNum = CommonUtils.extractNumber(info);
        if (qqNum != null) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
            try {
                this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.toast("QQ格式错误");
            return;
        }
    }

    /**
     * Copies the text to the clipboard first so it can be pasted once the other app opens, then
     * launches that app's launcher activity by explicit component. The toast afterwards reports
     * whether the launch threw.
     */
    @JavascriptInterface
    public void callWechat(String info) {
        if (TextUtils.isEmpty(info))
            return;
        ClipboardManager clip = (ClipboardManager) this.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData wchatClip = ClipData.newPlainText("simple text", info);
        clip.setPrimaryClip(wchatClip);
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(268435456);
        intent.setComponent(cmp);

        String message;
        try {
            this.fragment.startActivity(intent);
            message = "打开微信搜索公众号";
        } catch (Exception e) {
            e.printStackTrace();
            message = "尝试打开微信失败...";
        }
        this.toast(message);
    }

    /**
     * Needs both values. An apkUrl ending in .apk means launch the app named by info, or download
     * the APK when launchApp returns false. Any other URL goes to LoadUrlRunnable, posted to the
     * WebView so it runs on the UI thread.
     */
    @JavascriptInterface
    public void startApp(String info, String apkUrl) {
        if ((TextUtils.isEmpty(apkUrl)) || (TextUtils.isEmpty(info)))
            return;

        if (apkUrl.endsWith(".apk")) {
            if (CommonUtils.launchApp(this.fragment.getActivity(), info))
                return;
            CommonUtils.downloadApk(this.fragment.getActivity(), apkUrl);
        } else
            this.fragment.webView.post(new LoadUrlRunnable(this,
                    apkUrl));
    }

    /**
     * Flags a pending user switch and sends message 1 after 500 ms. If the fragment resumes first,
     * onResume also sends it at once. openAppUrl can cancel the delayed message but leaves the
     * flag for onResume.
     */
    @JavascriptInterface
    public void switchLogin() {
        this.fragment.isNeedSwithUser = true;
        this.fragment.handler.sendEmptyMessageDelayed(1, 500L);
    }

    /**
     * Returns account and device fields as a JSON string. uid is empty when no user is logged in,
     * and a failed UUID lookup leaves udid unset instead of failing the call.
     */
    @JavascriptInterface
    public String getAccountParam() {
        DeviceInfo2 accountInfo = new DeviceInfo2();
        accountInfo.appId = ("" + AppConfig.appId);
        accountInfo.device = ("2");
        accountInfo.platform = (Constants.platform);
        accountInfo.sdkVersion = ("93");
        accountInfo.token = (AppConfig.EncryptToken);
        accountInfo.packageName = this.fragment.getActivity().getPackageName();
        accountInfo.installApp = AppConfig.installApp;
        if (UserManager.getInstance().getCurrentUser() != null)
            accountInfo.uid = UserManager.getInstance().getCurrentUser().userId;
        else {
            accountInfo.uid = "";
        }
        accountInfo.version = AppConfig.ver_id;
        try {
            accountInfo.udid = new com.ralveto.utils.DeviceInfo2(
                    this.fragment.getActivity()).getUuid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonClazz = gson.toJson(accountInfo);

        return jsonClazz;
    }

    /**
     * uid and uname are filled only for a valid current user; the role and server fields are
     * copied from AppConfig whatever their state.
     */
    @JavascriptInterface
    public String getDetaliAccountParam() {
        RoleInfo info = new RoleInfo();
        info.gameId = ("" + AppConfig.appId);
        info.gameName = CommonUtils.getAppName(this.fragment.getActivity());
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        if (UserManager.getInstance().isValidUser(userInfo)) {
            info.uid = (userInfo.userId);
            info.uname = (userInfo.name);
        }
        info.roleId = (AppConfig.currentRoleId);
        info.roleName = (AppConfig.currentRoleName);
        info.roleLevel = (AppConfig.currentRoleLevel);
        info.serverId = (AppConfig.currentServerId);
        info.serverName = (AppConfig.currentServerName);
        String webAccountDetali = gson.toJson(info);
        Logger.logErrorText("webAccountDetali------------" + webAccountDetali);
        return webAccountDetali;
    }

    /**
     * Reads service_title and service_url from the init map. Missing keys leave the fields null,
     * and Gson leaves null fields out of the JSON by default.
     */
    @JavascriptInterface
    public String getServiceInfo() {
        ServiceInfo info = new ServiceInfo();
        info.serviceTitle = ((String) AppConfig.initMap.get("service_title"));
        info.serviceUrl = ((String) AppConfig.initMap.get("service_url"));
        String jsonClass = gson.toJson(info);
        Logger.logErrorText("getServiceInfo------------" + jsonClass);
        return jsonClass;
    }

    /**
     * Also used inside the bridge by callQQ and callWechat.
     */
    @JavascriptInterface
    public void toast(String str) {
        this.fragment.toast(str);

        Logger.logErrorText("webtoast--------------" + str);
    }

    /**
     * Takes one of the Action strings and hands it to DoActionRunnable on the main-looper handler,
     * because bridge calls run off the UI thread.
     */
    @JavascriptInterface
    public void openAppPage(String str) {
        Logger.logDebugText("---------openAppPage：" + str);
        this.fragment.handler.post(new DoActionRunnable(this, str));
    }

    /**
     * No work happens on the bridge thread; the runnable is posted to the main-looper handler, as
     * in toSetPsw below.
     */
    @JavascriptInterface
    public void toBind() {
        this.fragment.handler.post(new ShowLoadingDialogRunnable(this));
    }

    @JavascriptInterface
    public void toSetPsw() {
        this.fragment.handler.post(new ShowPromptDialogRunnable(this));
    }

    /**
     * Only true has an effect, clearing AppConfig.bund_mobile; false leaves the setting as it was.
     */
    @JavascriptInterface
    public void setBundMobile(boolean flag) {
        if (flag)
            AppConfig.bund_mobile = false;
    }

    /**
     * Cancels a delayed switch message before leaving the app but keeps isNeedSwithUser set, so
     * onResume sends it on return. The URL opens through a chooser only when some activity
     * resolves it; otherwise, or when the URL is empty, nothing opens.
     */
    @JavascriptInterface
    public void openAppUrl(String url) {
        if (this.fragment.isNeedSwithUser)
            this.fragment.handler.removeMessages(1);
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent localIntent = new Intent();
                localIntent.setAction(Intent.ACTION_VIEW);
                Uri localUri = Uri.parse(url);
                localIntent.setData(localUri);

                ComponentName localComponentName = localIntent
                        .resolveActivity(this.fragment.getActivity()
                                .getPackageManager());
                if (localComponentName != null)
                    this.fragment.startActivity(Intent.createChooser(localIntent,
                            "请选择浏览器"));
                return;
            } catch (Exception localException) {
                Log.i("dd", "url Exception is " + localException.getMessage());
                return;
            }
        }
    }

    /**
     * The name and id number go unchanged to IdentifyRunnable on the main-looper handler.
     */
    @JavascriptInterface
    public void requestValidator(String name, String idcard) {
        this.fragment.handler.post(new IdentifyRunnable(this, name, idcard));
    }

    /**
     * A true result turns off the login and payment checks and the countdown. If guestingStatus is
     * 1, the guest delay is stopped and the status moves to 2. False changes nothing.
     */
    @JavascriptInterface
    public void setValidator(boolean isVilid) {
        Log.v("kk", "userwebfragment:" + isVilid);
        if (isVilid) {
            AppConfig.validateConfig.logOn.isOpen = false;
            AppConfig.validateConfig.pay.isOpen = false;
            AppConfig.countDownSwitch = false;
            if (AppConfig.guestingStatus == 1) {
                SjyxSDK.getInstance().stopGuestDealy();
                AppConfig.guestingStatus = 2;
            }
        }
    }

    /**
     * Like the one-argument form, but also turns off the second payment check, stores payLimit as
     * the recharge limit and starts play-time monitoring with dlyTimes. Example: age 16 with
     * show_health_tips 1 shows the health dialog; age 18 does not.
     */
    @JavascriptInterface
    public void setValidator(boolean isVilid, int age, int payLimit, int dlyTimes) {
        Log.v("kk", "userwebfragment:" + isVilid + "|age:" + age + "|rechargeLimit:" + payLimit + "|gameDuration:" + dlyTimes);
        if (isVilid) {
            AppConfig.validateConfig.logOn.isOpen = false;
            AppConfig.validateConfig.pay.isOpen = false;
            AppConfig.validateConfig.twicePay.isOpen = false;
            boolean showHealthDialog = age < 18 && AppConfig.show_health_tips == 1;
            if (showHealthDialog) {
                DialogActivity.showHealthDialog(this.fragment.getActivity());
            }
            AppConfig.rechargeLimit = payLimit;
            PlayTimeMonitor.getInstance().startMonitor(this.fragment.getActivity(), dlyTimes);
        }
    }

    /**
     * Does nothing unless vouchers are enabled. Coupons are parsed from the JSON list text, an
     * empty string passes null as the list, and the choice comes back through
     * CouponSelectCallback.
     */
    @JavascriptInterface
    public void showCoupon(String info) {
        Logger.logVerboseTagged("kk", info);
        if (!AppConfig.useVoucher) {
            return;
        }
        List coupons = null;
        if (!TextUtils.isEmpty(info)) {
            coupons = CommonUtils.fromJsonList(info, CouponInfo.class);
        }
        CouponDialogFragment.show(null, coupons, null,
                this.fragment.getFragmentManager(), new CouponSelectCallback(this));

    }

    /**
     * Hands the URL to LoadDataRunnable, posted to the WebView so it runs on the UI thread.
     */
    @JavascriptInterface
    public void showInfo(String url) {
        this.fragment.webView.post(new com.ralveto.module.user.fragment.LoadDataRunnable(this, url));
    }

    @JavascriptInterface
    public void checkupdate() {
        // The update check is posted to the main-looper handler instead of running on the bridge
        // thread.
        this.fragment.handler.post(new UpdateCheckRunnable(this));
    }

    @JavascriptInterface
    public String getAppCache(String key) {
        // Reads one value from the web_info group that setAppCache writes.
        return this.fragment.seference.getString("web_info", key);
    }

    /**
     * Stores each top-level key of a JSON object as a string under web_info, and getString turns
     * other values into text, so {"n":1} stores "1". The whole text is parsed first, so malformed
     * JSON stores nothing and is only printed.
     */
    @JavascriptInterface
    public void setAppCache(String src) {
        if (!TextUtils.isEmpty(src)) {
            try {
                JSONObject json = new JSONObject(src);
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    this.fragment.seference
                            .putString("web_info", key, json.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads username and pwd and saves them with the current user id only when both are non-empty;
     * malformed JSON is printed and ignored.
     */
    @JavascriptInterface
    public void setAppAccount(String json) {
        if (!TextUtils.isEmpty(json))
            try {
                JSONObject jObject = new JSONObject(json);
                String username = "";
                String pwd = "";
                if (jObject.has("username"))
                    username = jObject.getString("username");
                if (jObject.has("pwd"))
                    pwd = jObject.getString("pwd");
                String uid = UserManager.getInstance().getCurrentUser().userId;
                if ((!TextUtils.isEmpty(username)) && (!TextUtils.isEmpty(pwd))) {
                    UserManager.getInstance().saveUser(username, pwd, uid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }


}

/**
 * Navigation rules for the fragment's WebView; it reaches goback, tab and webView through the
 * fragment it holds.
 */
public static class SjWebViewClient extends WebViewClient {
    final UserWebfragmentV2 fragment;

    public SjWebViewClient(UserWebfragmentV2 paramUserWebfragmentV2) {
        this.fragment = paramUserWebfragmentV2;


    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The error is logged and then handled as the base client handles it.
        Logger.logError(error);
        super.onReceivedError(view, request, error);
    }

    /**
     * Injects the back-navigation script into each finished page. While isFirstLoad is false, it
     * re-reads the tab argument, calls jumpToTab and makes the WebView visible.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.fragment.goback.injectGoScript(url);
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
        // Any certificate error cancels that load instead of letting it proceed.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Log.e("kk", url + "");
        boolean isClick = fragment.goback.handleGoBack(url);
        if (isClick)
            return isClick;

        if (TextUtils.isEmpty(url))
            isClick = super.shouldOverrideUrlLoading(view, url);
        else {
            if (url.endsWith(".apk")) {
                this.fragment.toast("开始下载...");
                CommonUtils.downloadApk(this.fragment.getActivity(),
                        url);
            } else if (url.startsWith(FILE_HEAD)) {
                view.loadUrl(url);
                isClick = true;
            } else {
                try {
                    this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isClick = true;
            }
        }
        return isClick;
    }
}

/**
 * The strings a page passes to openAppPage. doAction compares them with equals, so the page must
 * send these exact values.
 */
public @interface Action {
String ACTION_KEFU = "lianxikefu";
String ACTION_CHONGZHI = "chongzhijilu";
String ACTION_YINSI = "yinsitiaokuan";
String ACTION_GONGGAO = "youxigonggao";
String ACTION_JIANKANG = "jiankangfuwu";
String ACTION_TUICHU = "tuichuyouxi";
String ACTION_GUANZHU = "guanzhuyouli";
String ACTION_YONGHU = "yonghuxieyi";
}
}
