/*
 * Delivers decrypted data to onNext when it is present, and reports an error otherwise.
 */
package com.ralveto.remote.api;

import android.util.Log;

import com.ralveto.remote.api.model.BaseData;

class SuccessTask implements Runnable {
    final ApiCallImpl owner;
    final int code;
    final BaseData adapter;
    final ApiCallback callback;

    SuccessTask(ApiCallImpl owner, int code, BaseData adapter, ApiCallback callback) {
        this.owner = owner;
        this.code = code;
        this.adapter = adapter;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        try {
            Log.i("dd", "MyCallAdapter code is " + code);
            // Data can be null, e.g. when Gson parses the text null, and that case reaches onError
            // as "can not get data".
            if (adapter.getData() != null) {
                callback.onNext(adapter);
            } else {
                callback.onError(new Exception("can not get data"));
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
