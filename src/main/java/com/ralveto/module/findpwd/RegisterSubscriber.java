/*
 * Subscriber for the real-name request sent from showIdentifyDialog. It passes the app key and
 * token to ApiCallback and only logs completion, errors and each response; the stored host is not
 * read.
 */
package com.ralveto.module.findpwd;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

class RegisterSubscriber extends ApiCallback<String> {
    /** Outer Fragment. */
    final RegisterFragment host;

    RegisterSubscriber(RegisterFragment host, String appkey, String token) {
        super(appkey, token);
        this.host = host;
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
    public void onNext(BaseData<String> stringBaseData) {
        Logger.logDebugText(stringBaseData.toString());
    }
}
