/*
 * Declares what a payment view shows: results, notices, errors and warnings as text, pay types
 * with their fee, recharge, coupon, order and money details, and a numeric state. It also exposes
 * its Activity and is typed by this package's PayActionCallback.
 */
package com.ralveto.module.coupon.contract;

import android.app.Activity;

import com.ralveto.module.ResultCallback;
import com.ralveto.remote.bean.CouponInfo;
import com.ralveto.remote.bean.MoneyInfo;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.VoucherInfo;
import com.ralveto.remote.bean.WxPayInfo;

import java.util.List;

public interface PayView extends ResultCallback<PayActionCallback> {
    void showResult(String message);

    void showNotice(String message);

    void showError(String message);

    void showPayTypes(String paymentFee, List<PayConfig> configs);

    void showRechargeInfo(WxPayInfo info);

    void showWarning(String message);

    void showCoupon(CouponInfo value);

    void showOrderDetail(VoucherInfo voucherInfo, String message);

    void showCouponInfo(MoneyInfo moneyInfo);

    void showState(int state);

    Activity getActivity();
}
