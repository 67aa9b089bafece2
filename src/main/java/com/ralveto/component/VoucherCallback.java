/*
 * Coupon selection listener that showCoupon passes to the coupon dialog, holding the bridge that
 * created it; onCouponSelected performs no action with the dialog or coupon.
 */
package com.ralveto.component;

import com.ralveto.module.c.ui.CouponDialogFragment;
import com.ralveto.module.c.ui.CouponSelectListener;
import com.ralveto.remote.bean.CouponInfo;

/**
 * 优惠券选择回调
 */
class VoucherCallback implements CouponSelectListener {

    final WebViewActivity.SjJavaScriptInterface jsInterface;

    VoucherCallback(WebViewActivity.SjJavaScriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onCouponSelected(CouponDialogFragment cd, CouponInfo data) {
    }
}
