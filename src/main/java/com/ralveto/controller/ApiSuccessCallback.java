/*
 * Turns a code-verified notification into ApiListenerInfo.onSuccess with the text "success", and
 * does nothing when no listener was supplied.
 */
package com.ralveto.controller;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.wight.OnCodeVerifiedListener;

class ApiSuccessCallback implements OnCodeVerifiedListener {
    final SjyxSDK sdk;
    final ApiListenerInfo info;

    ApiSuccessCallback(SjyxSDK sdk, ApiListenerInfo info) {
        this.sdk = sdk;
        this.info = info;
    }

    @Override
    public void onCodeVerified() {
        if (info != null) {
            info.onSuccess("success");
        }
    }
}
