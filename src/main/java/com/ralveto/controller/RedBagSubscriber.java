/*
 * Handles the float-URL response. Whenever data is present, purl is stored in AppConfig.pUrl. When
 * purl is also non-empty, a red-bag dialog display is counted and WebDialogActivity opens with the
 * link as the "linkUrl" extra. Unlike ConfigResponseSubscriber, this needs no isWindow flag and
 * leaves pUrl unchanged when data is absent. Errors log their message, and completion is ignored.
 */
package com.ralveto.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralveto.component.WebDialogActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.FloatUrlConfig;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;

final class RedBagSubscriber extends ApiCallback<FloatUrlConfig> {
    final Context context;

    RedBagSubscriber(String appkey, String token, Context context) {
        super(appkey, token);
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.logErrorText(e.getMessage());
    }

    @Override
    public void onNext(BaseData<FloatUrlConfig> data) {
        Logger.logDebug(data);
        // display dialog
        if (data.getData() != null) {
            AppConfig.pUrl = data.getData().getPurl();
            if (!TextUtils.isEmpty(data.getData().getPurl())) {
                PVStatistics.getInstance(context).push("get_redbagdialog_display");
                Intent intent = new Intent(context, WebDialogActivity.class);
                intent.putExtra("linkUrl", data.getData().getPurl());
                context.startActivity(intent);
            }
        }
    }
}
