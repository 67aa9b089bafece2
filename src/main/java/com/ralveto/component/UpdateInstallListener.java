/*
 * Update listener that keeps logic.dialogActivity pointing at the dialog screen while it exists
 * and, on a result, closes it unless the update is mandatory, then starts the download unless
 * built check-only.
 */
package com.ralveto.component;

import android.app.Activity;

import com.ralveto.remote.bean.UpdateApp;

class UpdateInstallListener implements UpdateNaticeLogic.UpdataListener {
    final boolean checkOnly;
    final UpdateApp app;
    final UpdateNaticeLogic logic;
    final boolean silent;
    final boolean wifiOnly;

    UpdateInstallListener(UpdateNaticeLogic logic, UpdateApp app, boolean checkOnly, boolean wifiOnly, boolean silent) {
        this.logic = logic;
        this.app = app;
        this.checkOnly = checkOnly;
        this.wifiOnly = wifiOnly;
        this.silent = silent;
    }

    @Override
    public void onCreate(Activity activity) {
        // onDestory clears this reference again, which is why onSuccess checks for null before
        // finishing.
        this.logic.dialogActivity = activity;
    }

    @Override
    public void onDestory(Activity activity) {
        this.logic.dialogActivity = null;
    }

    @Override
    public void onSuccess(boolean cancel) {
        if (!this.logic.isMustUpdate(this.app)) {
            // Errors from finishing are printed and ignored, so the download below still starts.
            try {
                if (this.logic.dialogActivity != null) {
                    this.logic.dialogActivity.finish();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The download uses the wifiOnly and silent flags captured at construction.
        if (!this.checkOnly) {
            this.logic.download(this.app, this.wifiOnly, this.silent);
        }
    }
}
