/*
 * Handles the pay-configuration list that payWithOrder requests when AppConfig.rhAppid is 0,
 * passing it to handlePayConfigList. On error it logs a wrapped exception and shows the message
 * through showError if the view exists; completion is only logged.
 */
package com.ralveto.module.c.presenter;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.utils.Logger;

import java.util.List;

class PayConfigListSubscriber extends ApiCallback<List<PayConfig>> {
    final PayPresenter owner;

    PayConfigListSubscriber(PayPresenter owner, String appkey, String token) {
        super(appkey, token);
        this.owner = owner;
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        Logger.logVerboseException(new Exception(e));
        if (owner.view != null) {
            owner.view.showError(e.getMessage());
        }
    }

    @Override
    public void onNext(BaseData<List<PayConfig>> result) {
        owner.handlePayConfigList(result);
    }
}
