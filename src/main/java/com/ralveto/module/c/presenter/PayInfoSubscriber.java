/*
 * Carries the PaymentInfo of one voucher request, so that when the VoucherInfo response arrives,
 * handleVoucherResult picks the best coupon for that same order. pay creates a new instance for
 * each call. Errors are logged and shown through showWarning when the presenter's view is set.
 */
package com.ralveto.module.c.presenter;

import com.ralveto.common.PaymentInfo;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.VoucherInfo;
import com.ralveto.utils.Logger;

class PayInfoSubscriber extends ApiCallback<VoucherInfo> {
    final PayPresenter owner;
    final PaymentInfo paymentInfo;

    PayInfoSubscriber(PayPresenter owner, String appkey, String token, PaymentInfo paymentInfo) {
        super(appkey, token);
        this.owner = owner;
        this.paymentInfo = paymentInfo;
    }

    @Override
    public void onCompleted() {
        Logger.logVerboseText("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        Logger.logError(e);
        if (owner.view != null) {
            owner.view.showWarning(e.getMessage());
        }
    }

    @Override
    public void onNext(BaseData<VoucherInfo> result) {
        owner.handleVoucherResult(result, paymentInfo);
    }
}
