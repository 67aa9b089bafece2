/*
 * Application interceptor for the init client: it logs the request as the caller built it and the
 * final response. It runs once per call, however many network hops occur.
 */
package com.velsatro.sdk;

import com.game.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class InitRequestLogInterceptor implements Interceptor {
    final InitTask task;

    InitRequestLogInterceptor(InitTask task) {
        this.task = task;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.logError("request1== " + request.toString());
        // chain.proceed runs the rest of the chain, including InitNetworkLogInterceptor, before
        // the response is logged.
        Response response = chain.proceed(request);
        Logger.logError("response1== " + response.toString());
        return response;
    }
}
