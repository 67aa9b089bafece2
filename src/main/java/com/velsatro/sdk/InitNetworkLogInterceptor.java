/*
 * Network interceptor for the init client: it logs each request actually sent over the network and
 * its response. A redirect or retry is therefore logged once per hop.
 */
package com.velsatro.sdk;

import com.game.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class InitNetworkLogInterceptor implements Interceptor {
    final InitTask task;

    InitNetworkLogInterceptor(InitTask task) {
        this.task = task;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.logError("request2== " + request.toString());
        // The response is returned unchanged, so logging never alters the exchange.
        Response response = chain.proceed(request);
        Logger.logError("response2== " + response.toString());
        return response;
    }
}
