/*
 * API callback for a string-valued request made from DialogActivity; it logs completion, errors
 * and the received response at verbose, error and debug levels and changes no state.
 */
package com.ralveto.component;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

class DialogRequestSubscriber extends ApiCallback<String> {
    final DialogActivity activity;

    DialogRequestSubscriber(DialogActivity dialogActivity, String appkey, String methodName) {
        super(appkey, methodName);
        this.activity = dialogActivity;
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logError(throwable);
    }

    @Override
    public void onNext(BaseData<String> baseData) {
        Logger.logDebugText(baseData.toString());
    }
}
