/*
 * Closes the coupon-detail NoticeDialog on any click of its button and takes no other action.
 */
package com.ralveto.module.c.ui;

import android.view.View;

import com.ralveto.wight.NoticeDialog;
import com.ralveto.wight.NoticeDialogListener;

class CouponDetailListener implements NoticeDialogListener {

    CouponDialogFragment fragment;


    CouponDetailListener(CouponDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoticeClick(NoticeDialog dialog, View v) {
        dialog.dismiss();
    }
}
