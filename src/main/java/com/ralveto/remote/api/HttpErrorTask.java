/*
 * Routes a response with no body, by status code, to the matching ApiCallback hook and advances
 * ApiUrlManager.
 */
package com.ralveto.remote.api;

import com.ralveto.remote.ApiUrlManager;
import com.ralveto.utils.Logger;

import retrofit2.Response;

class HttpErrorTask implements Runnable {
    final ApiCallImpl owner;
    final Response response;
    final ApiCallback callback;

    HttpErrorTask(ApiCallImpl owner, Response response, ApiCallback callback) {
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void run() {
        int code = response.code();
        // E.g. 404 calls clientError and 503 calls serverError, while a 2xx or 3xx code calls no
        // hook.
        if (code == 401) {
            callback.unauthenticated(response);
        } else if (code >= 400 && code < 500) {
            callback.clientError(response);
        } else if (code >= 500 && code < 600) {
            callback.serverError(response);
        }
        // Every code except 302 advances the attempt, including 401 and codes that matched no
        // hook.
        if (code != 302) {
            Logger.logWarnText("--------------->ApiManager refresh run");
            ApiUrlManager.getInstance().nextAttempt();
        }
    }
}
