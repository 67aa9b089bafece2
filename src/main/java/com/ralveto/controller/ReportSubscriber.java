package com.ralveto.controller;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

/**
 * Receives the realname report sent from DialogQueueManager.showIdentifyDialog and only logs it:
 * completion as verbose text, errors through logError, and the response text as debug output.
 */
class ReportSubscriber extends ApiCallback<String> {
    final DialogQueueManager owner;

    ReportSubscriber(DialogQueueManager owner, String appkey, String token) {
        super(appkey, token);
        this.owner = owner;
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
    public void onNext(BaseData<String> baseData) {
        Logger.logDebug(baseData.toString());
    }
}
