/*
 * Passes the WxPayInfo response of a PayPresenter order call to handleCouponListResult. On failure
 * it shows the exception message through showError, but only when the presenter's view is not
 * null; completion is ignored.
 */
package com.ralveto.module.c.presenter;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.WxPayInfo;

class CouponListSubscriber extends ApiCallback<WxPayInfo> {
    final PayPresenter owner;

    CouponListSubscriber(PayPresenter owner, String appkey, String token) {
        super(appkey, token);
        this.owner = owner;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (owner.view != null) {
            owner.view.showError(e.getMessage());
        }
    }

    @Override
    public void onNext(BaseData<WxPayInfo> result) {
        owner.handleCouponListResult(result);
    }
}
