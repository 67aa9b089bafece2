/*
 * Reuses the fragment's progressDialog, if one exists, to show a download notice that the user can
 * cancel. It calls show only when the dialog is not already on screen.
 */
package com.ralveto.module.c.ui;

import com.ralveto.utils.DownloadStartListener;

/**
 * Shows the download hint dialog once the download has started.
 */
class DownloadTipHandler implements DownloadStartListener {
    final CashierFragment activity;

    DownloadTipHandler(CashierFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStarted() {
        if (activity.progressDialog != null) {
            activity.progressDialog.setMessage("正在下载49盒子,安装后完成支付。");
            activity.progressDialog.setCancelEnabled(true);
            if (!activity.progressDialog.isShowing())
                activity.progressDialog.show();
        }
    }
}
