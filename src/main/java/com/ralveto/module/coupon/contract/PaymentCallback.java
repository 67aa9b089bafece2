package com.ralveto.module.coupon.contract;

import com.ralveto.common.PaymentInfo;
import com.ralveto.module.BaseCallback;

/**
 * Gives back the payment info chosen in the coupon flow.
 */
public interface PaymentCallback extends BaseCallback {
    void onPaymentInfo(PaymentInfo paymentInfo);
}
