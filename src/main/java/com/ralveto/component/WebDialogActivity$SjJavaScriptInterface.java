package com.ralveto.component;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ralveto.config.AppConfig;
import com.ralveto.config.Constants;
import com.ralveto.remote.bean.DeviceInfo2;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.DeviceHelper;
import com.ralveto.utils.PVStatistics;
import com.google.gson.Gson;

public class WebDialogActivity$SjJavaScriptInterface {

    final WebDialogActivity activity;
    Gson gson;

    public WebDialogActivity$SjJavaScriptInterface(WebDialogActivity activity) {
        this.activity = activity;
        gson = new Gson();
    }
    @JavascriptInterface
    public void closeWindow() {
        activity.finish();
    }

    @JavascriptInterface
    public String getAccountParam(){

        DeviceInfo2 deviceInfo2 = new DeviceInfo2();
        deviceInfo2.d = ""+AppConfig.appId;
        deviceInfo2.a = "2";
        deviceInfo2.e = Constants.platform;
        deviceInfo2.c = "8.3";
        deviceInfo2.f = AppConfig.EncryptToken;

        if(UserManager.getInstance().getCurrentUser() != null){
            deviceInfo2.b = UserManager.getInstance().getCurrentUser().userId;
        }

        deviceInfo2.g = AppConfig.ver_id;
        deviceInfo2.j = AppConfig.PKG_NAME;

        try {
            DeviceHelper device = new DeviceHelper(activity);

            deviceInfo2.h = device.getUuid();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String deviceInfo = gson.toJson(deviceInfo2);

        return deviceInfo;
    }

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

        activity.finish();

    }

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
