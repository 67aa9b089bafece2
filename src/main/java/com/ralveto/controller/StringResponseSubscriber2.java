/*
 * Logs a string response at debug level, errors at error level and completion at verbose level. It
 * changes no SDK or config state.
 */
package com.ralveto.controller;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

class StringResponseSubscriber2 extends ApiCallback<String> {
    final SjyxSDK sdk;

    StringResponseSubscriber2(SjyxSDK sdk, String gameId, String channelId) {
        super(gameId, channelId);
        this.sdk = sdk;
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
    }

    @Override
    public void onError(Throwable e) {

        Logger.logError(e);
    }

    @Override
    public void onNext(BaseData<String> response) {
        Logger.logDebugText(response.toString());
    }
}
