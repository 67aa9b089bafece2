/*
 * Runs the init request on the executor. It first loads saved hosts, then builds device parameters
 * and lets SdkFacade adjust them. Next it signs them into a request and installs a fresh logging
 * OkHttpClient on the shared BaseSdkClient. Finally it enqueues the call asynchronously, and
 * InitCallback2 delivers the outcome.
 */
package com.velsatro.sdk;

import android.content.Context;

import com.sellara.http.BlendRequests;
import com.sellara.http.ParamBuilder;
import com.game.utils.Logger;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class InitTask implements Runnable {

    final BaseSdkClient api;
    final Context context;
    final int alt;
    final String channelCode;
    final String appKey;

    InitTask(BaseSdkClient api, Context context, int alt, String channelCode, String appKey) {
        this.api = api;
        this.context = context;
        this.alt = alt;
        this.channelCode = channelCode;
        this.appKey = appKey;
    }

    @Override
    public void run() {
        // Hosts are loaded before either getUrl call, so both use the saved hosts rather than
        // whatever HostManager held before.
        HostManager.getInstance().loadHostsFromLocal(this.context);
        HashMap<String, Object> params = ParamBuilder.deviceParams(this.context, this.alt, channelCode);
        HashMap<String, Object> params2 = SdkFacade.getInstance().applyInitParams(params);
        // Stays null if signing throws; the init call is then skipped.
        Request request = null;
        try {
            request = BlendRequests.buildRequest(this.context, 1, this.appKey, null
                    , HostManager.getInstance().getUrl("/channel/App/init",false)
                    , "post", params2, this.alt);
        } catch (Exception e) {
            Logger.logError("Exception" + e.toString());
            e.printStackTrace();
        }
        Logger.logError("init发起请求");
        InitRequestLogInterceptor mTokenInterceptor = new InitRequestLogInterceptor(this);
        // The shared client is replaced even when the request could not be built. Later login, pay
        // and query calls then use this client.
        this.api.okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(mTokenInterceptor)
                .addNetworkInterceptor(new InitNetworkLogInterceptor(this))
                .build();
        String url = HostManager.getInstance().getUrl("/channel/App/init",false);
        if (request == null) {
            return;
        }
        // enqueue returns at once and the callback runs on an OkHttp thread, not on the executor.
        this.api.okHttpClient.newCall(request).enqueue(new InitCallback2(this, url));
    }
}
