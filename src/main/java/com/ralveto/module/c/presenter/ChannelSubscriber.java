/*
 * Receives the pay-type list response for a PayPresenter and hands it to handlePayTypes. A failed
 * call logs a wrapped exception and shows its message on the presenter's view, but only while that
 * view is set; completion is only logged.
 */
package com.ralveto.module.c.presenter;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.PayTypeListDao;
import com.ralveto.utils.Logger;

class ChannelSubscriber extends ApiCallback<PayTypeListDao> {
    final PayPresenter owner;

    ChannelSubscriber(PayPresenter owner, String appkey, String token) {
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
    public void onNext(BaseData<PayTypeListDao> result) {
        owner.handlePayTypes(result);
    }
}
