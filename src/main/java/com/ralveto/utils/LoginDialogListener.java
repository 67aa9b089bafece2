/*
 * Click handler for GameBoxLauncher's dialog; it resolves button ids by name on each click. One
 * result button opens the downloaded APK and sets AppConfig.isHezi, the other sets
 * AppConfig.lockClick, and the login button starts a third-party login.
 */
package com.ralveto.utils;

import android.view.View;

import com.ralveto.config.AppConfig;
import com.ralveto.wight.ViewClickListener;

class LoginDialogListener implements ViewClickListener {

    final GameBoxLauncher host;

    LoginDialogListener(GameBoxLauncher host) {
        this.host = host;
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == MResources.resourceId(host.context, "resultbutton", "id")) {
            host.openDownloadedApk();
            AppConfig.isHezi = true;
        } else if (v.getId() == MResources.resourceId(host.context, "resultbutton_e",
                "id")) {
            AppConfig.lockClick = true;
        } else if (v
                .getId() == MResources.resourceId(host.context, "loginbutton", "id")) {
            host.loginThirdParty(host.loginType, AppConfig.appId, AppConfig.ver_id);
        }

        // Only the two result buttons close the dialog; the login button leaves it open.
        if (v
                .getId() == MResources.resourceId(host.context, "resultbutton", "id") || v
                .getId() == MResources.resourceId(host.context,
                        "resultbutton_e", "id")) {
            host.dialog.dismiss();
        }

    }

}
