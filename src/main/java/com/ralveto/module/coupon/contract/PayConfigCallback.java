package com.ralveto.module.coupon.contract;

import com.ralveto.common.PaymentInfo;
import com.ralveto.module.BaseCallback;
import com.ralveto.remote.bean.PayConfig;

/**
 * Passes the chosen pay config along with the payment it applies to.
 */
public interface PayConfigCallback extends BaseCallback {
    void onPayConfigSelected(PayConfig payConfig, PaymentInfo paymentInfo);
}
