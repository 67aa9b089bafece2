package com.ralveto.controller;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

/**
 * Callback for API calls whose reply is only logged: it hands the key and token to ApiCallback,
 * logs the response as debug output and an error's message, and ignores completion.
 */
final class StringResponseSubscriber extends ApiCallback<String> {
    StringResponseSubscriber(String appkey, String token) {
        super(appkey, token);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.logErrorText(e.getMessage());
    }

    @Override
    public void onNext(BaseData<String> data) {
        Logger.logDebug(data);
    }
}
