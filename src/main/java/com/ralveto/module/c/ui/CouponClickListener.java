/*
 * Handles taps on the coupon row: with no coupon applied, it calls presenter.pay behind a
 * cancelable loading dialog; otherwise it reopens the coupon dialog through showOrderDetail.
 */
package com.ralveto.module.c.ui;

import android.view.View;

class CouponClickListener implements View.OnClickListener {
    final CashierFragment fragment;

    CouponClickListener(CashierFragment pay) {
        this.fragment = pay;
    }

    @Override
    public void onClick(View v) {
        if (!this.fragment.couponCheckBox.isChecked()) {
            this.fragment.showLoading("");
            // setCancelEnabled must follow showLoading, which builds progressDialog on first use.
            this.fragment.progressDialog.setCancelEnabled(true);
            this.fragment.presenter.pay(this.fragment.getActivity(), this.fragment.paymentInfo);
            return;
        }
        this.fragment.showOrderDetail(this.fragment.couponInfo, this.fragment.couponTips);
    }
}
