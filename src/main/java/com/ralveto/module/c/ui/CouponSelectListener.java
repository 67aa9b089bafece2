/*
 * Callback for a chosen coupon, receiving the dialog fragment that listed it.
 */
package com.ralveto.module.c.ui;

import com.ralveto.remote.bean.CouponInfo;

public interface CouponSelectListener {
    void onCouponSelected(CouponDialogFragment fragment, CouponInfo coupon);
}
