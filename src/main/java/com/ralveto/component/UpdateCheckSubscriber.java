/*
 * API callback for an update-check request typed with SessionInfo; it logs errors at debug level
 * and any non-empty response message at warn level.
 */
package com.ralveto.component;

import android.text.TextUtils;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.api.model.SessionInfo;
import com.ralveto.utils.Logger;

import java.io.IOException;

import retrofit2.Response;

class UpdateCheckSubscriber extends ApiCallback<SessionInfo> {
    final UpdateNaticeLogic logic;

    UpdateCheckSubscriber(UpdateNaticeLogic updateNaticeLogic, String appkey, String methodName) {
        super(appkey, methodName);
        this.logic = updateNaticeLogic;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        Logger.logDebug(throwable);
    }

    @Override
    public void onNext(BaseData<SessionInfo> baseData) {
        // TextUtils.isEmpty treats both null and "" as empty, so a response without a message logs
        // nothing.
        if (!TextUtils.isEmpty(baseData.getMsg())) {
            Logger.logWarnText(baseData.getMsg());
        }
    }

    /**
     * Server errors still go through the base class handling first.
     */
    @Override
    public void serverError(Response<?> response) {
        super.serverError(response);
        int i = response.code();
    }

    /**
     * Client errors do not call super.clientError, so the base class handling is skipped for them.
     */
    @Override
    public void clientError(Response<?> response) {
        int i = response.code();
    }

    @Override
    public void networkError(IOException e) {
        super.networkError(e);
    }
}
