/*
 * Application interceptor for the privacy-policy client: it logs the request as built and the
 * final response, once per call. It runs before NetworkLogInterceptor in the chain.
 */
package com.velsatro.sdk;

import com.game.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class RequestLogInterceptor implements Interceptor {
    final PrivacyPolicyTask task;

    RequestLogInterceptor(PrivacyPolicyTask task) {
        this.task = task;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.logError("request1== " + request.toString());
        // chain.proceed blocks until the network interceptors and the server reply have completed.
        Response response = chain.proceed(request);
        Logger.logError("response1== " + response.toString());
        return response;
    }
}
