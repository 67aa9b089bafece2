/*
 * Fetches the privacy-policy setting on the executor. It builds common parameters, signs them into
 * a request, and installs a fresh OkHttpClient with request and network logging on the shared
 * BaseSdkClient. It then enqueues the call, and PrivacyPolicyCallback reports the result. If
 * building the request throws, the task returns before touching the client and no callback fires.
 */
package com.velsatro.sdk;

import android.content.Context;

import com.sellara.http.BlendRequests;
import com.sellara.http.ParamBuilder;
import com.game.utils.Logger;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class PrivacyPolicyTask implements Runnable {

    final BaseSdkClient api;
    final Context context;
    final int alt;
    final String channelCode;
    final String appKey;

    PrivacyPolicyTask(BaseSdkClient api, Context context, int alt, String channelCode, String appKey) {
        this.api = api;
        this.context = context;
        this.alt = alt;
        this.channelCode = channelCode;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        // Unlike InitTask, these parameters are not passed through SdkFacade, and hosts are not
        // reloaded first.
        HashMap<String, Object> params = ParamBuilder.commonParams(this.context, this.alt, channelCode);
        Request request = null;
        try {
            // If building fails, the exception is logged and no request is sent.
            request =BlendRequests.buildRequest(this.context, 1, this.appKey, null
                    , HostManager.getInstance().getUrl("/channel/App/privacyPolicy",false)
                    , "post", params, this.alt);
        } catch (Exception e) {
            Logger.logError("Exception" + e.toString());
            e.printStackTrace();
            return;
        }
        Logger.logError("private发起请求");
        RequestLogInterceptor mTokenInterceptor = new RequestLogInterceptor(this);
        // Replacing the shared client here also changes which client later login and pay requests
        // use.
        this.api.okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(mTokenInterceptor)
                .addNetworkInterceptor(new NetworkLogInterceptor(this))
                .build();
        String url = HostManager.getInstance().getUrl("/channel/App/privacyPolicy",false);
        // The URL is computed again only to give the callback; the request already carries its own
        // URL.
        this.api.okHttpClient.newCall(request).enqueue(new PrivacyPolicyCallback(this, url));
    }
}
