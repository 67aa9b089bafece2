/*
 * Takes the result of an identity check, packs the success flag and message into an ApiResult,
 * serializes it with Gson, and hands it to the page's script.
 */
package com.ralveto.module.user.fragment;

import android.util.Log;

import com.ralveto.controller.ResultCallback;
import com.ralveto.remote.bean.ApiResult;
import com.google.gson.Gson;

class IdentifyResultCallback implements ResultCallback{

    final IdentifyRunnable runnable;

    IdentifyResultCallback(IdentifyRunnable run) {
        runnable = run;
    }

    @Override
    public void onResult(boolean success, String msg) {
        Gson gson = new Gson();
        ApiResult result = new ApiResult();
        result.result = success;
        result.msg = msg;
        String json = gson.toJson(result);
        Log.v("kk", json);
        // The JSON is spliced in as a literal argument, so the page function receives an object,
        // not a string.
        runnable.jsInterface.fragment.webView.loadUrl("javascript:bindingIDcardFun(" + json + ")");
    }
}
