/*
 * Extends com.ralveto.module.PayCallback with hooks for confirming a payment or a PayConfig and
 * for receiving a result. It also adds paying directly or with a transaction id and payment
 * method.
 */
package com.ralveto.module.coupon.contract;

import android.content.Context;

import com.ralveto.common.PaymentInfo;
import com.ralveto.remote.bean.PayConfig;

public interface PayActionCallback extends com.ralveto.module.PayCallback {
    void onPaymentConfirm(PaymentInfo paymentInfo);

    void onPaymentResult(PaymentInfo paymentInfo, String result);

    void onPayConfigConfirm(PayConfig config, PaymentInfo info);

    void pay(Context context, PaymentInfo paymentInfo);

    void payWithOrder(Context context, String transactionId, String paymentMethod, PaymentInfo info);
}
