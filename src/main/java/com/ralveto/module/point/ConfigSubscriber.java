/*
 * Receives the float config request result. Each response goes to FloatManager.handleResponse,
 * errors are only logged at debug level, and completion does nothing.
 */
package com.ralveto.module.point;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.FloatConfig;
import com.ralveto.utils.Logger;

class ConfigSubscriber extends ApiCallback<FloatConfig> {
    final FloatManager manager;

    ConfigSubscriber(FloatManager manager, String appKey, String token) {
        super(appKey, token);
        this.manager = manager;
    }


    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.logDebug(e);
    }

    @Override
    public void onNext(BaseData<FloatConfig> response) {
        // Runs once per emitted response, and every one replaces the manager's config.
        manager.handleResponse(response);
    }
}
