package com.ralveto.controller;

import android.content.Context;

import com.ralveto.component.PermissionActivity;

/**
 * When the permission screen reports back, calls SjyxSDK.afterPermissionGranted with the stored
 * context and then starts the SDK's initHelper.
 */
class PermissionCallback implements PermissionActivity.RequestListener {
    final SjyxSDK sdk;
    final Context context;

    PermissionCallback(SjyxSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void onRequestCallback() {
        SjyxSDK.afterPermissionGranted(context);
        sdk.initHelper.start();
    }
}
