/*
 * Embedded browser screen that loads a URL from its launch extras and exposes the CFJSInterface
 * bridge to the page. goWeb packs the URL, user id and inner-url flag into an intent. onCreate
 * sets up the web view before loading and, when a user id is present, appends uid, gid, ver and
 * pname query parameters. Bridge calls arrive off the UI thread, so calls that touch the web view
 * post LoadDataTask or LoadUrlTask to it, and account switching runs SwitchLoginTask through
 * runOnUiThread. Other bridge calls read and write preference values and global AppConfig flags,
 * use the clipboard, and start activities, payment or downloads.
 */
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
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;
import com.ralveto.common.PaymentInfo;
import com.ralveto.config.Constants;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.c.ui.CouponDialogFragment;
import com.ralveto.remote.bean.CouponInfo;
import com.ralveto.remote.bean.DeviceInfo2;
import com.ralveto.remote.bean.RoleInfo;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.PVStatistics;
import com.ralveto.utils.PrefsHelper;
import com.google.gson.Gson;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内置webview界面
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Package-private so LoadDataTask and LoadUrlTask can reach it through the bridge's activity;
     * onCreate assigns it before initWebview, which needs it.
     */
    WebView mWebView;
    private String uid = "";
    boolean isInnerUrl = false;
    /**
     * The raw URL extra, before any query parameters are appended; closeWindow compares it with
     * AppConfig.prizeUrl.
     */
    String linkurl = "";

    /**
     * Extra keys read in onCreate; WebDialogActivity also reads KEY_URL, and both bridges write
     * KEY_URL and KEY_UID when they start this activity.
     */
    public static final String KEY_URL = "linkUrl";
    public static final String KEY_UID = "uid";
    public static final String KEY_IS_INNER_URL = "isInnerUrl";

    /**
     * Same settings as WebDialogActivity's setup but without the transparent background, and with
     * this activity's own chrome and view clients; it must run before the first loadUrl so the
     * bridge exists when the page runs.
     */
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

        SjJavaScriptInterface sjJavaScriptInterface = new SjJavaScriptInterface(this);
        mWebView.addJavascriptInterface(sjJavaScriptInterface, "CFJSInterface");
    }



    /**
     * An empty or null uid makes onCreate load webUrl unchanged; any other uid adds the query
     * parameters.
     */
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

        // Without a user id the URL is loaded exactly as given.
        if (TextUtils.isEmpty(uid)) {

            mWebView.loadUrl(linkurl);
        } else {

            // A URL already ending in "?" gets the parameters appended directly; otherwise "?" is
            // inserted first. Example: uid 42 and appId 7 turn "page?" into
            // "page?uid=42&gid=7&ver=…&pname=…", and "page" into
            // "page?uid=42&gid=7&ver=…&pname=…".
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

/**
 * Bridge bound to one WebViewActivity; its methods run on the web view's JavaScript thread, so
 * work that touches the web view is posted to it. prefsHelper, created here with the activity as
 * context, backs setAppCache and getAppCache.
 */
public static class SjJavaScriptInterface {

    final WebViewActivity activity;
    Gson gson;
    PrefsHelper prefsHelper;

    public SjJavaScriptInterface(WebViewActivity activity) {
        this.activity = activity;
        gson = new Gson();
        prefsHelper = new PrefsHelper(this.activity);
    }

    /**
     * 关闭当前界面
     */
    @JavascriptInterface
    public void closeWindow() {
        // When this screen was opened with the configured prize URL and an intermediate page URL
        // is set, a display event is pushed and WebDialogActivity is started with that URL before
        // this screen finishes; in every other case the screen only finishes.
        if (!TextUtils.isEmpty(AppConfig.prizeUrl) && activity.linkurl.equals(AppConfig.prizeUrl)) {
            if (!TextUtils.isEmpty(AppConfig.pUrl)) {//有中间页

                PVStatistics.getInstance(activity).push("get_redbagdialog_display"); //领取红包弹窗展示

                Intent intent = new Intent(activity, WebDialogActivity.class);
                intent.putExtra(WebViewActivity.KEY_URL, AppConfig.pUrl);
                activity.startActivity(intent);
            }
        }

        activity.finish();
    }

    @JavascriptInterface
    public void openWallet() {

        // Unlike WebDialogActivity's version, this screen stays open, so the wallet page is
        // stacked above it.
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();

        if (userInfo == null) {
            return;
        }

        PVStatistics.getInstance(activity).push("click_mycard");

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_URL, AppConfig.myCardUrl);
        intent.putExtra(WebViewActivity.KEY_UID, userInfo.userId);
        activity.startActivity(intent);

    }

    @JavascriptInterface
    public void gameOver() {
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();

        if (userInfo == null) {
            return;
        }

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_URL, AppConfig.gameOverUrl);
        intent.putExtra(WebViewActivity.KEY_UID, userInfo.userId);
        activity.startActivity(intent);
    }


    /**
     * 获取账号参数
     *
     * @return String
     */
    @JavascriptInterface
    public String getAccountParam() {

        // Same JSON as WebDialogActivity's getAccountParam plus packageName, taken from the
        // running app.
        DeviceInfo2 deviceInfo2 = new DeviceInfo2();
        deviceInfo2.appId = "" + AppConfig.appId;
        deviceInfo2.device = "2";
        deviceInfo2.platform = Constants.platform;
        deviceInfo2.sdkVersion = "8.3";
        deviceInfo2.token = AppConfig.EncryptToken;
        deviceInfo2.packageName = activity.getPackageName();

        if (UserManager.getInstance().getCurrentUser() != null) {
            deviceInfo2.uid = UserManager.getInstance().getCurrentUser().userId;
        }
        deviceInfo2.version = AppConfig.ver_id;
        deviceInfo2.pname = AppConfig.PKG_NAME;

        // If reading the device id throws, the error is printed and udid stays unset, so the page
        // still receives JSON.
        try {
            com.ralveto.utils.DeviceInfo2 device = new com.ralveto.utils.DeviceInfo2(activity);
            deviceInfo2.udid = device.getUuid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String deviceInfo = gson.toJson(deviceInfo2);
        return deviceInfo;
    }


    /**
     * 存储扩展数据到本地
     *
     * @param json
     */
    @JavascriptInterface
    public void setAppCache(String json) {

        // Each top-level key is stored in the "web_info" preference group with its value as a
        // string. Example: {"a":1,"b":"x"} stores a="1" and b="x". Nested objects are stored as
        // their JSON text. Invalid JSON throws in the constructor, so nothing is stored.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    prefsHelper.putValue("web_info", key, jsonObject.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取扩展数据
     *
     * @param key
     * @return String
     */
    @JavascriptInterface
    public String getAppCache(String key) {
        // Returns whatever PrefsHelper holds for the key in the "web_info" group that setAppCache
        // writes.
        return prefsHelper.getValue("web_info", key);
    }


    /**
     * 设置游戏存储账号密码
     *
     * @param json
     */
    @JavascriptInterface
    public void setAppAccount(String json) {

        // A missing username or pwd key leaves that value empty, and saveUser is called only when
        // both are non-empty; the pair is saved against the current user's id.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                String account = "";
                String pwd = "";

                if (jsonObject.has("username")) {
                    account = jsonObject.getString("username");
                }

                if (jsonObject.has("pwd")) {
                    pwd = jsonObject.getString("pwd");
                }

                String uid = UserManager.getInstance().getCurrentUser().userId;

                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                    UserManager.getInstance().saveUser(account, pwd, uid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置是否已绑定手机
     */
    @JavascriptInterface
    public void setBundMobile(boolean isJump) {
        // Only true clears the global bund_mobile flag; false leaves it unchanged, so the page
        // cannot set it back to true.
        if (isJump) {
            AppConfig.bund_mobile = false;
        }
    }

    /**
     * 复制内容并打开微信
     */
    @JavascriptInterface
    public void callWechat(String wechat) {
        // Copies the text to the clipboard, then tries to start a fixed external app's launcher
        // activity in a new task. startActivity throws when that app cannot be found, so the toast
        // reports either success or failure.
        if (TextUtils.isEmpty(wechat)) {
            return;
        }
        ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("simple text", wechat);
        copy.setPrimaryClip(cd);
        Intent intentwx = new Intent();
        ComponentName cmpwx = (new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        intentwx.setAction(Intent.ACTION_MAIN);
        intentwx.addCategory(Intent.CATEGORY_LAUNCHER);
        intentwx.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentwx.setComponent(cmpwx);
        String result = "";
        try {
            activity.startActivity(intentwx);
            result = "打开微信搜索公众号";
        } catch (Exception e) {
            e.printStackTrace();
            result = "尝试打开微信失败...";
        }
        toast(result);
    }

    /**
     * 使用浏览器打开链接
     */
    @JavascriptInterface
    public void openAppUrl(String linkurl) {
        if (TextUtils.isEmpty(linkurl)) {
            return;
        }
        // A parse or start failure is only logged under tag "dd", so the page gets no feedback.
        try {
            Intent intent = new Intent();
            //设置intent的action为ACTION_VIEW
            intent.setAction(Intent.ACTION_VIEW);
            //将链接转成Uri
            Uri linkUrl = Uri.parse(linkurl);
            //设置intent的data
            intent.setData(linkUrl);
            //选择器标题
            String title = "请选择浏览器";
            //存在可打开该链接的应用时才跳转
            if (intent.resolveActivity(activity.getPackageManager())!=null){
                Intent chooser = Intent.createChooser(intent,title);
                //页面跳转
                activity.startActivity(chooser);
            }
        } catch (Exception e) {
            Log.i("dd", "url Exception is "+e.getMessage());
        }
    }

    /**
     * 关闭验证配置
     */
    @JavascriptInterface
    public void setValidator(boolean isBind) {
        // Only true turns off both the login and payment checks in the global validate config;
        // false leaves both as they are.
        if (isBind) {
            AppConfig.validateConfig.logOn.isOpen = false;
            AppConfig.validateConfig.pay.isOpen = false;
        }
    }

    /**
     * 获取游戏当前角色信息
     */
    @JavascriptInterface
    public String getDetaliAccountParam() {

        // User fields are filled only when UserManager accepts the current user as valid; role and
        // server fields are copied from AppConfig in every case, and the resulting JSON is also
        // logged at error level.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.gameId = "" + AppConfig.appId;
        roleInfo.gameName = CommonUtils.getAppName(activity);
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        if (UserManager.getInstance().isValidUser(userInfo)) {
            roleInfo.uid = userInfo.userId;
            roleInfo.uname = userInfo.name;
        }
        roleInfo.roleId = AppConfig.currentRoleId;
        roleInfo.roleName = AppConfig.currentRoleName;
        roleInfo.roleLevel = AppConfig.currentRoleLevel;
        roleInfo.serverId = AppConfig.currentServerId;
        roleInfo.serverName = AppConfig.currentServerName;

        String webAccountInfo = gson.toJson(roleInfo);
        Logger.logErrorText("webAccountDetali------------" + webAccountInfo);

        return webAccountInfo;
    }

    /**
     * 切换账号
     */
    @JavascriptInterface
    public void switchLogin() {
        // Runs SwitchLoginTask on the UI thread because this call arrives on the JavaScript
        // thread.
        activity.runOnUiThread(new SwitchLoginTask(this));
    }

    @JavascriptInterface
    public void showInfo(String html) {
        // Posting LoadDataTask to the view queues loadData on the view's thread; the HTML replaces
        // the current page.
        activity.mWebView.post(new LoadDataTask(this, html));
    }

    @JavascriptInterface
    public void startApp(String pkg, String url) {
        // Both arguments are required. A URL ending in ".apk" first tries to launch the package
        // and downloads the APK only when launchApp returns false. Any other URL is loaded in this
        // web view through LoadUrlTask.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pkg)) return;
        if (url.endsWith(".apk")) {
            if (!CommonUtils.launchApp(activity, pkg)) {
                CommonUtils.downloadApk(activity, url);
            }
        } else {
            activity.mWebView.post(new LoadUrlTask(this, url));
        }
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    @JavascriptInterface
    public void call(String phone) {
        Logger.logWarnText("--------------js_call" + phone);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. An
        // empty phone opens it blank, and a failed start is caught.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        try {
            if (!TextUtils.isEmpty(phone)) {
                intent.setData(Uri.parse("tel:" + phone));
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝订单号
     *
     * @param orderCode
     */
    @JavascriptInterface
    public void copyOrder(String orderCode) {
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }
        ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("simple text", orderCode);
        copy.setPrimaryClip(cd);
    }

    /**
     * 检查游戏内更新
     */
    @JavascriptInterface
    public void checkupdate() {
        // Runs CheckUpdateRunnable on the UI thread, as switchLogin does for its task.
        activity.runOnUiThread(new CheckUpdateRunnable(this));
    }

    @JavascriptInterface
    public void toast(String content) {
        // callWechat and callQQ also call this to report results; each message is logged at error
        // level as well.
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
        Logger.logErrorText("webtoast--------------" + content);
    }

    @JavascriptInterface
    public void showCoupon(String json) {
        Logger.logVerboseTagged("kk", json);
        // Nothing is shown when vouchers are disabled in AppConfig. An empty or missing json
        // passes a null list to the dialog, and selections go to VoucherCallback.
        if (!AppConfig.useVoucher) {
            return;
        }

        List<CouponInfo> infos = null;

        if (!TextUtils.isEmpty(json)) {
            infos = CommonUtils.fromJsonList(json, CouponInfo.class);
        }

        CouponDialogFragment.show(null, infos, null, activity.getFragmentManager(), new VoucherCallback(this));
    }

    /**
     * 按订单号发起支付
     *
     * @param orderId
     */
    @JavascriptInterface
    public void reCharge(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        // Builds a type-2 payment for the given bill number with the app id and key, billed to the
        // current user, and hands it to the SDK's payment flow with this activity.
        PaymentInfo info = new PaymentInfo();
        info.setBillNo(orderId);
        info.setAppId(AppConfig.appId);
        info.setAppKey(AppConfig.appKey);
        info.setUid(UserManager.getInstance().getCurrentUser().userId);
        info.setType(2);

        SjyxSDK.getInstance().payment(activity, info);
    }

    @JavascriptInterface
    public void callQQ(String q) {
        // Only the value CommonUtils.extractNumber returns goes into the chat link opened with
        // ACTION_VIEW. A null result shows a format-error toast instead, and a failed start is
        // caught.
        String qq = CommonUtils.extractNumber(q);
        if (qq != null) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            toast("QQ格式错误");
        }
    }
}
}
