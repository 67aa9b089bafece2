package com.ralveto.module.user.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ralveto.common.PaymentInfo;
import com.ralveto.component.DialogActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.config.Constants;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.c.ui.CouponDialogFragment;
import com.ralveto.remote.bean.CouponInfo;
import com.ralveto.remote.bean.DeviceInfo2;
import com.ralveto.remote.bean.RoleInfo;
import com.ralveto.remote.bean.ServiceInfo;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PlayTimeMonitor;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 用于js的回调函数，其中的方法均来自于js
* 调用webview.addJavascriptInterface(object, "CFJSInterface")时，需要传入一个object，
* 当js中调用CFJSInterface.method(arg1, arg2..)时，object中的method方法会被调用
* 在js中的函数名字可能发现变化，需要对应改java文件中方法的名字
* */

public class UserWebfragmentV2$CFJavaScriptInterface {

    Gson gson;
    final UserWebfragmentV2 fragment;

    public UserWebfragmentV2$CFJavaScriptInterface(UserWebfragmentV2 paramUserWebfragmentV2) {
        this.fragment = paramUserWebfragmentV2;
        gson = new Gson();
    }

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

    @JavascriptInterface
    public void copyOrder(String orderId) {
        if (TextUtils.isEmpty(orderId))
            return;
        ClipboardManager clipboardManager = (ClipboardManager) this.fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", orderId);
        clipboardManager.setPrimaryClip(clip);
    }

    @JavascriptInterface
    public void closePage() {
        this.fragment.handler.post(new UserWebfragmentV2$CFJavaScriptInterface$FinishActivityCallbackRunnable(this));
    }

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
            this.fragment.startActivity(localIntent1);
        }
    }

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

    @JavascriptInterface
    public void switchLogin() {
        this.fragment.isNeedSwithUser = true;
        this.fragment.handler.sendEmptyMessageDelayed(1, 500L);
    }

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
            accountInfo.udid = new com.ralveto.utils.DeviceHelper(
                    this.fragment.getActivity()).getUuid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonClazz = gson.toJson(accountInfo);

        return jsonClazz;
    }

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

    @JavascriptInterface
    public String getServiceInfo() {
        ServiceInfo info = new ServiceInfo();
        info.serviceTitle = ((String) AppConfig.initMap.get("service_title"));
        info.serviceUrl = ((String) AppConfig.initMap.get("service_url"));
        String jsonClass = gson.toJson(info);
        Logger.logErrorText("getServiceInfo------------" + jsonClass);
        return jsonClass;
    }

    @JavascriptInterface
    public void toast(String str) {
        this.fragment.toast(str);

        Logger.logErrorText("webtoast--------------" + str);
    }

    @JavascriptInterface
    public void openAppPage(String str) {
        Logger.logDebugText("---------openAppPage：" + str);
        this.fragment.handler.post(new UserWebfragmentV2$CFJavaScriptInterface$DoActionRunnable(this, str));
    }

    @JavascriptInterface
    public void toBind() {
        this.fragment.handler.post(new UserWebfragmentV2$CFJavaScriptInterface$ShowLoadingDialogRunnable(this));
    }

    @JavascriptInterface
    public void toSetPsw() {
        this.fragment.handler.post(new UserWebfragmentV2$CFJavaScriptInterface$ShowPromptDialogRunnable(this));
    }

    @JavascriptInterface
    public void setBundMobile(boolean flag) {
        if (flag)
            AppConfig.bund_mobile = false;
    }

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

    @JavascriptInterface
    public void requestValidator(String name, String idcard) {
        this.fragment.handler.post(new UserWebfragmentV2$CFJavaScriptInterface$IdentifyRunnable(this, name, idcard));
    }

    @JavascriptInterface
    public void setValidator(boolean isVilid) {
        Log.v("kk", "userwebfragment:" + isVilid);
        if (isVilid) {
            AppConfig.validateConfig.loginValidate.enabled = false;
            AppConfig.validateConfig.gameValidate.enabled = false;
            AppConfig.countDownSwitch = false;
            if (AppConfig.guestingStatus == 1) {
                SjyxSDK.getInstance().stopGuestDealy();
                AppConfig.guestingStatus = 2;
            }
        }
    }

    @JavascriptInterface
    public void setValidator(boolean isVilid, int age, int payLimit, int dlyTimes) {
        Log.v("kk", "userwebfragment:" + isVilid + "|age:" + age + "|rechargeLimit:" + payLimit + "|gameDuration:" + dlyTimes);
        if (isVilid) {
            AppConfig.validateConfig.loginValidate.enabled = false;
            AppConfig.validateConfig.gameValidate.enabled = false;
            AppConfig.validateConfig.payValidate.enabled = false;
            boolean showHealthDialog = age < 18 && AppConfig.show_health_tips == 1;
            if (showHealthDialog) {
                DialogActivity.showHealthDialog(this.fragment.getActivity());
            }
            AppConfig.rechargeLimit = payLimit;
            PlayTimeMonitor.getInstance().startMonitor(this.fragment.getActivity(), dlyTimes);
        }
    }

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
                this.fragment.getFragmentManager(), new ResultCallback(this));

    }

    @JavascriptInterface
    public void showInfo(String url) {
        this.fragment.webView.post(new com.ralveto.module.user.fragment.LoadDataRunnable(this, url));
    }

    @JavascriptInterface
    public void checkupdate() {
        this.fragment.handler.post(new UserWebfragmentV2$CFJavaScriptInterface$UpdateCheckRunnable(this));
    }

    @JavascriptInterface
    public String getAppCache(String key) {
        return this.fragment.seference.getString("web_info", key);
    }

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
