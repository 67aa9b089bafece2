/*
 * Applies the coupon chosen in the coupon dialog to the fragment, where null clears any coupon,
 * then dismisses the dialog.
 */
package com.ralveto.module.c.ui;

import com.ralveto.remote.bean.CouponInfo;

class CouponSelectListener2 implements CouponSelectListener {
    final CashierFragment fragment;

    CouponSelectListener2(CashierFragment pay) {
        this.fragment = pay;
    }

    @Override
    public void onCouponSelected(CouponDialogFragment dialog, CouponInfo couponInfo) {
        this.fragment.applyCoupon(couponInfo);
        dialog.dismiss();
    }
}
