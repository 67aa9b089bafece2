/*
 * Consumes the float-and-gear config response and spreads it into shared static state. onNext
 * refreshes SjyxSDK's list of level-up server ids and reports a level-up when this appId is in
 * that list. It then copies image and page URLs into AppConfig, taking the landscape or portrait
 * pair from the current screen orientation. Finally it may show the red-bag float and may open
 * WebDialogActivity on the purl link. Errors only log their message, and completion does nothing.
 */
package com.ralveto.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ralveto.component.WebDialogActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.module.point.FloatManager;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.FloatAndGearConfig;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;

import java.util.Arrays;

final class ConfigResponseSubscriber extends ApiCallback<FloatAndGearConfig> {
    final String appId;
    final Context context;
    final String appKey;
    final String userId;
    final String channel;

    /**
     * The first two arguments go to ApiCallback; appId, appKey, userId and channel are kept only
     * for the level-up report.
     */
    ConfigResponseSubscriber(String appkey, String token, String appId, Context context, String appKey, String userId,
            String channel) {
        super(appkey, token);
        this.appId = appId;
        this.context = context;
        this.appKey = appKey;
        this.userId = userId;
        this.channel = channel;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.logErrorText(e.getMessage());
    }

    @Override
    public void onNext(BaseData<FloatAndGearConfig> data) {
        Logger.logDebug(data);
        // update the gear list and report when it contains this id
        if (data.getData() != null && !TextUtils.isEmpty(data.getData().getGear())) {
            // The gear string is split on underscores, so "12_34" becomes ["12", "34"]; when gear
            // is empty or absent, the list set by an earlier response stays in place.
            SjyxSDK.levelUpServerIds = Arrays.asList(data.getData().getGear().split("_"));
        }
        // This check runs even when the response has no data, so it tests whatever list SjyxSDK
        // already holds.
        if (SjyxSDK.levelUpServerIds.contains(appId)) {
            SjyxSDK.reportLevelUp(context, appKey, userId, appId, channel, SjyxSDK.roleTimestamp);
        }
        // set float url
        if (data.getData() != null && !TextUtils.isEmpty(data.getData().getFimg())) {
            AppConfig.fimgUrl = data.getData().getFimg();
        }
        if (data.getData() != null && !TextUtils.isEmpty(data.getData().getPimg())) {
            AppConfig.pimgUrl = data.getData().getPimg();
        }
        if (data.getData() != null) {
            // Only landscape and portrait set the two URLs; any other orientation value leaves the
            // previous AppConfig values untouched.
            Configuration config = context.getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AppConfig.myCardUrl = data.getData().getMhurl();
                AppConfig.prizeUrl = data.getData().getDhurl();
            }
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                AppConfig.myCardUrl = data.getData().getMurl();
                AppConfig.prizeUrl = data.getData().getDurl();
            }
        }
        // show the red bag float when enabled
        if (data.getData() != null && !TextUtils.isEmpty(data.getData().getIsShow()) && "1".equals(data.getData().getIsShow())) {
            // The context is cast to Activity, so this subscriber needs an Activity context
            // whenever the server sends isShow "1"; any other context would throw
            // ClassCastException here.
            FloatManager.getInstance().showRedBag((Activity) context);
        }
        // display dialog
        if (data.getData() != null) {
            // pUrl is overwritten even with an empty value. The web dialog opens only for a
            // non-empty purl whose isWindow is "1", and the display is counted before the activity
            // starts.
            AppConfig.pUrl = data.getData().getPurl();
            if (!TextUtils.isEmpty(data.getData().getPurl()) && "1".equals(data.getData().getIsWindow())) {
                PVStatistics.getInstance(context).push("get_redbagdialog_display");
                Intent intent = new Intent(context, WebDialogActivity.class);
                intent.putExtra("linkUrl", data.getData().getPurl());
                context.startActivity(intent);
            }
        } else {
            // With no data at all, pUrl is reset to the empty string rather than kept.
            AppConfig.pUrl = "";
        }
    }
}
