/*
 * Receives the real-name verification result and reports it to a ResultCallback. On success it
 * switches off the three validate checks, ends a running guest period, and handles the returned
 * age. It also stores the recharge limit and starts play-time monitoring. Failure only reports the
 * server message. Both outcomes are recorded through realNameCollection, with 1 on success and 2
 * on failure.
 */
package com.ralveto.controller;

import android.content.Context;

import com.ralveto.component.DialogActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.AntiAddictionConfig;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;
import com.ralveto.utils.PlayTimeMonitor;

class RealNameSubscriber extends ApiCallback<AntiAddictionConfig> {

    final SjyxSDK sdk;
    final Context context;
    final ResultCallback callback;

    RealNameSubscriber(SjyxSDK sdk, String gameId, String channelId, Context context, ResultCallback callback) {
        super(gameId, channelId);
        this.sdk = sdk;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("oniCompleted");
        // A page-view event "dialog_name_verified" is pushed on completion, whatever the result
        // was.
        PVStatistics.getInstance(context).push("dialog_name_verified");
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e);
        // Transport errors reach the callback as a fixed network-error message, and
        // realNameCollection is not called on this path.
        callback.onResult(false, "网络错误，请重试！");
    }

    @Override
    public void onNext(BaseData<AntiAddictionConfig> response) {
        Logger.logErrorText(response.toString());
        if (response.isResult()) {
            // On success, the logOn, pay and twicePay checks are switched off. validateConfig and its
            // three items must all be non-null here.
            AppConfig.validateConfig.logOn.isOpen = false;
            AppConfig.validateConfig.pay.isOpen = false;
            AppConfig.validateConfig.twicePay.isOpen = false;
            // Guest status 1 stops the guest timer and moves to 2. Other statuses are left as they
            // are.
            if (AppConfig.guestingStatus == 1) {
                SjyxSDK.getInstance().stopGuestDealy();
                AppConfig.guestingStatus = 2;
            }
            // The caller is told of success before the age, recharge limit and monitor are handled
            // below.
            callback.onResult(true, response.msg);
            if (response.data != null) {
                // Example: age 16 with show_health_tips 1 shows the health dialog. Age 18 or
                // show_health_tips 0 does not.
                if (response.data.age < 18 && AppConfig.show_health_tips == 1) {
                    DialogActivity.showHealthDialog(context);
                }
                SjyxSDK.getInstance().send(491007, response.data.age);
                AppConfig.rechargeLimit = response.data.rechargeLimit;
                if (sdk.activity != null) {
                    // Monitoring starts only when the SDK has an activity. The recharge limit is
                    // stored either way.
                    PlayTimeMonitor.getInstance().startMonitor(sdk.activity, response.data.gameDuration);
                }
            }
            // This runs on success even when response.data is null.
            sdk.realNameCollection(context, 2, 1, 1, null, null);
        } else {
            callback.onResult(false, response.getMsg());
            sdk.realNameCollection(context, 2, 1, 2, null, null);
        }
    }
}
