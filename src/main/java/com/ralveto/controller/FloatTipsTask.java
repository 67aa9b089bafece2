/*
 * Shows the floating tips for the SDK's current activity, and does nothing while that activity is
 * null.
 */
package com.ralveto.controller;

import com.ralveto.component.DialogActivity;

class FloatTipsTask implements Runnable {

    final SjyxSDK sdk;

    FloatTipsTask(SjyxSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (sdk.activity != null) {
            DialogActivity.showFloatTips(sdk.activity);
        }
    }
}
