/*
 * API callback for a pay request that only logs: completion as verbose text, errors through
 * Logger.logError, and each result's toString at debug level. The key and token go straight to the
 * ApiCallback constructor.
 */
package com.ralveto.module.c.ui;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

class PayRequestSubscriber extends ApiCallback<String> {
    CashierFragment cashierFragment;
    PayRequestSubscriber(CashierFragment cashierFragment, String key, String token) {
        super(key, token);
        this.cashierFragment = cashierFragment;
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
    public void onNext(BaseData<String> obj) {
        Logger.logDebugText(obj.toString());
    }
}
