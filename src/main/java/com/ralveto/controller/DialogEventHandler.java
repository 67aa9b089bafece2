/*
 * Acts on dialog event names passed to dispatchEvent. "identifyDialog" may enforce a logout on a
 * logged-in user whose age is below zero, depending on the guest state and the forced logOn
 * setting. The two privacy names either finish SDK initialisation or shut the app down. Any other
 * name does nothing here.
 */
package com.ralveto.controller;

import com.ralveto.analysis.AnalysisImpl;
import com.ralveto.config.AppConfig;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;

/**
 * 弹窗事件处理类
 */
class DialogEventHandler implements EventCallback {

    final SjyxSDK sdk;

    DialogEventHandler(SjyxSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void dispatchEvent(String className) {
        if ("identifyDialog".equals(className) && AppConfig.isLogined) {
            if (AppConfig.age < 0) {
                // Guest status 0 must first pass the user check and the anti-addiction check.
                // Status 2 goes straight to the forced-logout test. Any other status returns.
                if (AppConfig.guestingStatus == 0) {
                    UserInfo userInfo = UserManager.getInstance().getCurrentUser();
                    if (!UserManager.getInstance().isValidUser(userInfo)) {
                        return;
                    }
                    //是否启动防沉迷定时器
                    if (sdk.checkGuestAntiAddiction(userInfo.getUserId())) {
                        // While the guest anti-addiction check holds, only the guest duration is
                        // updated and no logout is sent.
                        sdk.updateGuestDuration(userInfo.getUserId());
                        return;
                    }
                    // Status moves to 2 even when the forced-logOn test below fails. Example:
                    // status 0, check false and isForce false leaves status 2 and sends nothing.
                    AppConfig.guestingStatus = 2;
                    if (AppConfig.validateConfig == null || AppConfig.validateConfig.logOn == null
                            || !AppConfig.validateConfig.logOn.isForce) {
                        return;
                    }
                } else if (AppConfig.guestingStatus != 2 || AppConfig.validateConfig == null
                        || AppConfig.validateConfig.logOn == null || !AppConfig.validateConfig.logOn.isForce) {
                    return;
                }
                // Reached only when logOn.isForce is true, so validateConfig and logOn are both
                // non-null here.
                sdk.send(3, "登出");
            }
        } else if ("privateDialogSucceed".equals(className)) {
            if (sdk.initHelper != null) {
                sdk.initHelper.finishInit();
            }
        } else if ("privateDialogFail".equals(className)) {
            AnalysisImpl.setPrivacyStatus(false);
            if (sdk.activity != null) {
                sdk.activity.finish();
            }
            // Ends the whole process after the privacy status is stored and the activity is
            // finished.
            System.exit(0);
        }
    }
}
