/*
 * Reacts to the download box opening. It records a "download" statistics event for the given
 * activity, then reports "success" to the caller's listener when one was supplied.
 */
package com.ralveto.controller;

import android.app.Activity;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.wight.OnDownloadBoxListener;

class DownloadCallback implements OnDownloadBoxListener {

    final SjyxSDK sdk;
    final Activity activity;
    final ApiListenerInfo listener;

    DownloadCallback(SjyxSDK sdk, Activity activity, ApiListenerInfo listener) {
        this.sdk = sdk;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBoxOpened() {
        sdk.statsEvent(activity, "download");
        // A null listener is allowed; only the statistics event is sent.
        if (listener != null) {
            listener.onSuccess("success");
        }
    }
}
