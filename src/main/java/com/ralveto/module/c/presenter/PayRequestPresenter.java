/*
 * Re-requests payment for an existing bill shown on a CouponView. onPaymentInfo sends an order
 * query, and a new PayRequestSubscriber turns the reply into a message or an error on the view.
 * onCancel cancels the stored call, if there is one.
 */
package com.ralveto.module.c.presenter;

import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.module.coupon.contract.CouponView;
import com.ralveto.module.coupon.contract.PaymentCallback;
import com.ralveto.remote.PayRequest;
import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.RetrofitManager;
import com.ralveto.remote.api2.ExtraApi;
import com.ralveto.remote.params.RequestParams;

import java.util.HashMap;

public class PayRequestPresenter  implements PaymentCallback {
    CouponView view;
    ExtraApi payApi;
    ApiCall subscription;

    /**
     * Registers itself with the view before keeping it, so that the view can call back into this
     * presenter.
     */
    public PayRequestPresenter(CouponView view) {
        view.setPresenter(this);
        this.view = view;
        payApi = RetrofitManager.getInstance().getRetrofit(1).create(ExtraApi.class);
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onPaymentInfo(PaymentInfo paymentInfo) {
        // The query is keyed by the bill number already on the PaymentInfo, together with the app
        // id and uid.
        HashMap<String,Object> stringObjectHashMap = RequestParams.orderQueryParams(paymentInfo.getAppId(),paymentInfo.getBillNo(),paymentInfo.getUid());
        // The request is kept so that onCancel can cancel the call that is in flight; each
        // new call replaces the one before.
        subscription = PayRequest.getInstance().requestAnewPay(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), stringObjectHashMap);
        subscription.enqueue(new PayRequestSubscriber(this,paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    @Override
    public void onCancel() {
        if (subscription != null) {
            subscription.cancel();
        }
    }

}
