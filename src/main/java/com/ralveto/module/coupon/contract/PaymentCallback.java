/*
 * Extends com.ralveto.module.PayCallback with one hook that receives payment info.
 */
package com.ralveto.module.coupon.contract;

import com.ralveto.common.PaymentInfo;

public interface PaymentCallback extends com.ralveto.module.PayCallback {
    void onPaymentInfo(PaymentInfo paymentInfo);
}
