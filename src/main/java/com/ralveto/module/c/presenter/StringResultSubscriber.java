/*
 * Forwards the string response of onPaymentConfirm to handleStringResult. Errors show the
 * exception message through showError if the presenter's view exists, and completion only writes a
 * log line.
 */
package com.ralveto.module.c.presenter;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

class StringResultSubscriber extends ApiCallback<String> {
    final PayPresenter owner;

    StringResultSubscriber(PayPresenter owner, String appkey, String token) {
        super(appkey, token);
        this.owner = owner;
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        if (owner.view != null) {
            owner.view.showError(e.getMessage());
        }
    }

    @Override
    public void onNext(BaseData<String> result) {
        owner.handleStringResult(result);
    }
}
