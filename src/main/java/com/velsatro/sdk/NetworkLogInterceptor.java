/*
 * Network interceptor for the privacy-policy client: it logs each request sent on the wire and its
 * raw response. A redirect therefore produces one log pair per hop.
 */
package com.velsatro.sdk;

import com.game.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class NetworkLogInterceptor implements Interceptor {
    final PrivacyPolicyTask task;

    NetworkLogInterceptor(PrivacyPolicyTask task) {
        this.task = task;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.logError("request2== " + request.toString());
        // The response passes through unchanged after being logged.
        Response response = chain.proceed(request);
        Logger.logError("response2== " + response.toString());
        return response;
    }
}
