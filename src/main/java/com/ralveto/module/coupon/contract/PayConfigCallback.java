/*
 * Extends com.ralveto.module.PayCallback with one hook reporting the PayConfig chosen for a
 * payment.
 */
package com.ralveto.module.coupon.contract;

import com.ralveto.common.PaymentInfo;
import com.ralveto.remote.bean.PayConfig;

public interface PayConfigCallback extends com.ralveto.module.PayCallback {
    void onPayConfigSelected(PayConfig payConfig, PaymentInfo paymentInfo);
}
