/*
 * Shares its simple name with com.ralveto.module.PayCallback, which it extends by full name. It
 * adds starting a payment from payment info, from an order or from a PayConfig.
 */
package com.ralveto.module.coupon.contract;

import android.content.Context;

import com.ralveto.common.PaymentInfo;
import com.ralveto.remote.bean.PayConfig;

public interface PayCallback extends com.ralveto.module.PayCallback {
    void startPay(Context context, PaymentInfo paymentInfo);

    void startPayWithOrder(Context context, String transactionId, String paymentMethod, PaymentInfo info);

    void startPayWithConfig(Context context, PayConfig payConfig, PaymentInfo info);
}
