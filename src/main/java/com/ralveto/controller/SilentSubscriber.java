/*
 * Sends a request whose session response is ignored. onNext and onCompleted do nothing, and errors
 * are only logged at debug level, so the SDK state never changes.
 */
package com.ralveto.controller;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.api.model.SessionInfo;
import com.ralveto.utils.Logger;

class SilentSubscriber extends ApiCallback<SessionInfo> {

    final SjyxSDK sdk;

    SilentSubscriber(SjyxSDK sdk, String gameId, String channelId) {
        super(gameId, channelId);
        this.sdk = sdk;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.logDebug(e);
    }

    @Override
    public void onNext(BaseData<SessionInfo> response) {
    }
}
