/*
 * Handles the three outcomes of the exit dialog. Cancel dismisses the dialog and reports fail to
 * the ExitListener. The exit image opens its URL through a VIEW intent when CommonUtils accepts
 * it, and prints any launch failure. Exit records analytics, saves the user and host lists and
 * dismisses the dialog. Only when a listener exists does it then stop play-time monitoring and the
 * guest delay and schedule ExitRunnable 100 ms later on the SDK handler.
 */
package com.ralveto.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralveto.analysis.AnalysisImpl;
import com.ralveto.analysis.utils.UmengUtils;
import com.ralveto.common.ExitListener;
import com.ralveto.remote.ApiUrlManager;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.LocalTestHelper;
import com.ralveto.utils.PlayTimeMonitor;
import com.ralveto.wight.ExitDialog;
import com.ralveto.wight.OnExitDialogListener;

class ExitConfirmListener implements OnExitDialogListener {
    final SjyxSDK sdk;
    final ExitListener listener;
    final Activity activity;

    //退出回调
    ExitConfirmListener(SjyxSDK sdk, ExitListener listener, Activity activity) {
        this.sdk = sdk;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onCancel(ExitDialog dialog) {
        dialog.dismiss();
        if (listener != null) {
            listener.fail("fail");
        }
    }

    @Override
    public void onExitImageClick(ExitDialog dialog, String exitUrl) {
        // An invalid URL is ignored silently, and this method never dismisses the dialog.
        if (CommonUtils.isValidUrl(exitUrl)) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(exitUrl));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onExit(ExitDialog dialog) {
        // These analytics and saves run even without a listener; only the shutdown steps below
        // depend on one.
        AnalysisImpl.onExitApp();
        UmengUtils.analysis(UmengUtils.EVENT_TYPE.EXIT, null);
        UserManager.getInstance().init(activity);
        UserManager.getInstance().syncUserList();
        ApiUrlManager.getInstance().saveHostList(activity);
        dialog.dismiss();
        // stop play-time monitoring before exiting
        if (listener != null) {
            PlayTimeMonitor.getInstance().stopMonitor();
            sdk.stopGuestDealy();
            LocalTestHelper.getInstance().callResult(activity);
            // The final callback runs from the SDK handler after 100 ms rather than inline.
            sdk.handler.postDelayed(new ExitRunnable(this), 100L);
        }
    }
}
