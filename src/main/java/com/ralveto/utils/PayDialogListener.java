/*
 * Click handler for PayHelper's install dialog; it resolves button ids by name on each click. The
 * result button and the login button both download the URL given at construction, and the other
 * result button sets AppConfig.lockClick. Only the two result buttons dismiss installDialog.
 */
package com.ralveto.utils;

import android.view.View;

import com.ralveto.config.AppConfig;
import com.ralveto.wight.ViewClickListener;

class PayDialogListener implements ViewClickListener {

    final PayHelper owner;
    final String apkUrl;

    PayDialogListener(PayHelper owner, String apkUrl) {
        this.owner = owner;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == MResources.resourceId(owner.context, "resultbutton", "id")) {
            owner.downloadApk(owner.context, apkUrl);
        } else if (v.getId() == MResources.resourceId(owner.context, "resultbutton_e", "id")) {
            AppConfig.lockClick = true;
        } else if (v.getId() == MResources.resourceId(owner.context, "loginbutton", "id")) {
            // 点击游戏下载
            owner.downloadApk(owner.context, apkUrl);
        }

        if (v.getId() == MResources.resourceId(owner.context, "resultbutton", "id") || v.getId() == MResources.resourceId(owner.context, "resultbutton_e", "id")) {
            owner.installDialog.dismiss();
        }

    }
}
