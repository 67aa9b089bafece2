/*
 * Starts payment directly on the current adapter with no order JSON and no role info, reporting
 * through the facade's apiListener; currentAdapter must be set before it runs.
 */
package com.velsatro.sdk;

import android.app.Activity;

import com.ralveto.pay.CfPaymentInfo;

class PayLaterRunnable implements Runnable {
    final SdkFacade outer;
    final Activity activity;
    final CfPaymentInfo cost;

    PayLaterRunnable(SdkFacade outer, Activity activity, CfPaymentInfo cost) {
        this.outer = outer;
        this.activity = activity;
        this.cost = cost;
    }

    @Override
    public void run() {
        outer.currentAdapter.pay(activity, null, cost, null,
                outer.apiListener);
    }
}
