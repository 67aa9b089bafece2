/*
 * Shows the shared order-loading spinner held on InitDelegate and creates it once on first use;
 * back and outside touches cannot dismiss it, and a run while it is showing does nothing.
 */
package com.velsatro.sdk;

import android.app.ProgressDialog;
import android.content.Context;

class ShowProgressRunnable implements Runnable {
    final InitDelegate sdk;
    final Context context;

    ShowProgressRunnable(InitDelegate sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void run() {
        // Created with the first run's context; later runs reuse that dialog even when given
        // another context.
        if (sdk.progressDialog == null) {
            sdk.progressDialog = new ProgressDialog(context);
            sdk.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            sdk.progressDialog.setIndeterminate(true);
            sdk.progressDialog.setCancelable(false);
            sdk.progressDialog.setCanceledOnTouchOutside(false);
            sdk.progressDialog.setMessage("正在获取订单信息");
        }
        if (!sdk.progressDialog.isShowing()) {
            sdk.progressDialog.show();
        }
    }
}
