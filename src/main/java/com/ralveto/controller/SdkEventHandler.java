package com.ralveto.controller;

import com.ralveto.utils.PlayLimitListener;

/**
 * Routes play-limit events to the SDK's limit dialog: a tip shows it with code 10001, and a stop
 * shows it with the limit type it receives.
 */
class SdkEventHandler implements PlayLimitListener {
    final SjyxSDK sdk;

    SdkEventHandler(SjyxSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onTips() {
        sdk.showLimitDialog(10001);
    }

    @Override
    public void onStopPlay(int limitType) {
        sdk.showLimitDialog(limitType);
    }
}
