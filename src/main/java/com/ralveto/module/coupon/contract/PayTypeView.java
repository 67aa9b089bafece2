/*
 * Declares what a payment-type view shows: pay link info, a status code, toasts and coupons from a
 * PayResponse. It also exposes its Activity.
 */
package com.ralveto.module.coupon.contract;

import android.app.Activity;

import com.ralveto.module.ResultCallback;
import com.ralveto.remote.bean.PayLinkInfo;
import com.ralveto.remote.bean.PayResponse;

public interface PayTypeView extends ResultCallback<PayConfigCallback> {
    void showPayInfo(PayLinkInfo payInfo);

    void setStatus(int status);

    void showToast(String message);

    void showCouponList(PayResponse payResponse);

    Activity getActivity();
}
