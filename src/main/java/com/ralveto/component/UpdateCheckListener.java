/*
 * Decides what follows an update check from whether the package is already downloaded, the force
 * flag, the auto-update setting, the network type and two status fields of UpdateApp.
 */
package com.ralveto.component;

import com.ralveto.remote.bean.UpdateApp;
import com.ralveto.utils.Logger;
import com.ralveto.utils.UpdateManager;

class UpdateCheckListener implements UpdateNaticeLogic.CheckListener{
    final UpdateApp app;
    final boolean forceUpdate;
    final UpdateNaticeLogic logic;
    UpdateCheckListener(UpdateNaticeLogic logic, UpdateApp testUpdateLogic, boolean forceUpdate) {
        this.logic = logic;
        this.app = testUpdateLogic;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onDownload() {
        Logger.logWarnText("checkDownloadSucceed true");
        logic.showInstallDialog(app, forceUpdate);
    }

    @Override
    public void onNoDownload(boolean onlyWifi) {
        // Forced updates, or auto-update turned off, always show the tips dialog; only otherwise
        // does the network type matter.
        if (this.forceUpdate || !UpdateManager.getInstance().isAutoUpdate(logic)) {
            logic.showUpdateTips(app, onlyWifi, forceUpdate, false);
        } else {
            if (logic.isWifi()) {
                boolean silent = forceUpdate;
                // Example: not forced, on Wi-Fi, silentTipsStatus 1 gives showUpdateTips with
                // force true, then download with silent true.
                if (app.silentTipsStatus == 1) {
                    logic.showUpdateTips(app, onlyWifi, true, false);
                    silent = true;
                }
                logic.download(app, onlyWifi, silent);
            } else {
                // Off Wi-Fi it downloads without asking unless showTipStatus is 1, in which case
                // the tips are shown instead.
                if (app.showTipStatus != 1) {
                    logic.download(app, onlyWifi, forceUpdate);
                } else {
                    logic.showUpdateTips(app, onlyWifi, forceUpdate, false);
                }
            }
        }
    }
}
