/*
 * Feeds the PayCallbackInfo response of a PayPresenter order call into handleCouponResult. Errors
 * are logged and then shown through showError if the presenter still has a view, while completion
 * only writes a verbose log line.
 */
package com.ralveto.module.c.presenter;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.PayCallbackInfo;
import com.ralveto.utils.Logger;

class CouponResultSubscriber extends ApiCallback<PayCallbackInfo> {
    final PayPresenter owner;

    CouponResultSubscriber(PayPresenter owner, String appkey, String token) {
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
        if (owner.view != null) {
            owner.view.showError(e.getMessage());
        }
    }

    @Override
    public void onNext(BaseData<PayCallbackInfo> result) {
        owner.handleCouponResult(result);
    }
}
