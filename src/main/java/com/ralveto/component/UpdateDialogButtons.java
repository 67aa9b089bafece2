/*
 * Handles the update dialog's three buttons: install the downloaded file, close, or postpone. Each
 * path then calls the UpdataListener's onSuccess, and postponing also posts a retry on the logic's
 * handler.
 */
package com.ralveto.component;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ralveto.remote.bean.UpdateApp;
import com.ralveto.utils.Logger;
import com.ralveto.utils.UpdateManager;
import com.ralveto.wight.UpdateDialogListener;

class UpdateDialogButtons implements UpdateDialogListener {
    final UpdateNaticeLogic logic;
    final UpdateApp app;
    final UpdateNaticeLogic.UpdataListener listener;

    UpdateDialogButtons(UpdateNaticeLogic logic, UpdateApp app, UpdateNaticeLogic.UpdataListener listener) {
        this.logic = logic;
        this.app = app;
        this.listener = listener;
    }

    @Override
    public void onUpdateClick(Context context, View view) {
        // An install failure is only printed; onSuccess(false) still runs afterwards.
        try {
            Logger.logWarnText("before install " + app.toString());
            UpdateManager.getInstance().installApk(logic, app.fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.listener.onSuccess(false);
    }

    @Override
    public void onCloseClick(Context context, View view) {
        // The cast assumes the dialog's context is an Activity; any failure, a ClassCastException
        // included, is printed and the listener is still told cancel is true.
        try {
            ((Activity) context).finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.listener.onSuccess(true);
    }

    @Override
    public void onNextClick(Context context, View view) {
        try {
            ((Activity) context).finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.listener.onSuccess(false);
        // 15 * 60 * 1000 = 900000 ms, i.e. 15 minutes; the task then runs the update selection
        // again for the same app.
        this.logic.handler.postDelayed(new UpdateRetryTask(this), 15 * 60 * 1000);
    }
}
