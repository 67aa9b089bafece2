/*
 * Update listener whose result callback opens the install dialog and then calls logic.recode with
 * the configured app id, app key and this update's id.
 */
package com.ralveto.component;

import android.app.Activity;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.bean.UpdateApp;

class UpdateSuccessListener implements UpdateNaticeLogic.UpdataListener {
    final UpdateApp app;
    final boolean forceUpdate;
    final UpdateNaticeLogic logic;

    UpdateSuccessListener(UpdateNaticeLogic logic, UpdateApp appInfo, boolean forceUpdate) {
        this.logic = logic;
        this.app = appInfo;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestory(Activity activity) {
    }

    @Override
    public void onSuccess(boolean cancel) {
        logic.showInstallDialog(app, forceUpdate);
        // updateId + "" turns the id into a string, e.g. 42 becomes "42"; the trailing 1 is passed
        // unchanged.
        logic.recode(logic, AppConfig.appId, AppConfig.appKey, app.updateId + "", 1);
    }
}
