/*
 * Adapts Retrofit's Callback to an ApiCallback: transport failures become a FailureTask on the
 * owner's executor, and responses go straight to owner.handleResponse.
 */
package com.ralveto.remote.api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CallbackBridge implements Callback {
    final ApiCallImpl owner;
    final ApiCallback callback;

    CallbackBridge(ApiCallImpl owner, ApiCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (callback == null) return;
        owner.callbackExecutor.execute(new FailureTask(this, t));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call call, Response response) {
        // Runs on the thread the raw Call reports on; handleResponse itself ignores a null
        // callback.
        owner.handleResponse(callback, response);
    }
}
