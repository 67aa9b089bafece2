/*
 * Receives the coupon picked in a coupon dialog on behalf of the user web fragment's JavaScript
 * bridge, which is supplied once at construction and never replaced.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.module.c.ui.CouponDialogFragment;
import com.ralveto.module.c.ui.CouponSelectListener;
import com.ralveto.remote.bean.CouponInfo;

class CouponSelectCallback implements CouponSelectListener {

    final UserWebfragmentV2.CFJavaScriptInterface jsInterface;

    CouponSelectCallback(UserWebfragmentV2.CFJavaScriptInterface jsInter) {
        jsInterface = jsInter;
    }

    @Override
    public void onCouponSelected(CouponDialogFragment dialog, CouponInfo coupon) {

    }
}
