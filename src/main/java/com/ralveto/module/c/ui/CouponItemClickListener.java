/*
 * Turns a grid tap into a coupon selection: it looks up the coupon at the tapped position, lets
 * CouponHelper reject unusable ones, and reports the rest to the fragment's listener if one is
 * still set.
 */
package com.ralveto.module.c.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralveto.module.coupon.CouponHelper;
import com.ralveto.remote.bean.CouponInfo;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    CouponDialogFragment fragment;

    CouponItemClickListener(CouponDialogFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Relies on adapter positions matching fragment.coupons, both filled from the same list in
        // setupGrid.
        CouponInfo info = fragment.coupons.get(position);

        if (!CouponHelper.checkCouponUsable(fragment.getActivity(), info, fragment.paymentInfo)) {
            return;
        }

        if (null != fragment.callback) {
            fragment.callback.onCouponSelected(fragment, info);
        }
    }
}
