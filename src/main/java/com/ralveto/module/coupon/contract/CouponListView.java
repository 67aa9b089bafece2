/*
 * Declares what a view shows for recharge results, pay errors, amount limits, payment configs and
 * orders. PayCallback here is this package's interface, not com.ralveto.module.PayCallback.
 */
package com.ralveto.module.coupon.contract;

import com.ralveto.module.ResultCallback;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.VoucherInfo;

import java.util.List;

public interface CouponListView extends ResultCallback<PayCallback> {
    void showRechargeResult(String message);

    void showPayError(String message);

    void showAmountLimit(String minAmount, int maxAmount);

    void showPayConfigs(String title, List<PayConfig> payConfigs);

    void showOrder(VoucherInfo voucherInfo, String orderName);
}
