package com.ralveto.remote.api;

import com.ralveto.remote.api.model.BaseData;

/**
 * Delivers a BaseData with only message, result flag and error code, and no data, to onNext; used
 * when the envelope's result flag is false.
 */
class ResponseTask implements Runnable {
    final ApiCallImpl owner;
    final ApiCallback callback;
    final BaseData adapter;

    ResponseTask(ApiCallImpl owner, ApiCallback callback, BaseData adapter) {
        this.owner = owner;
        this.callback = callback;
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        callback.onNext(adapter);
    }
}
