/*
 * Holds one coupon row's views and the coupon to show, and reads context and paymentInfo from its
 * adapter. CouponAdapter.getView calls setCoupon and then bindView, which fills the texts and
 * chooses the row style through CouponHelper.
 */
package com.ralveto.module.coupon.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.module.coupon.CouponHelper;
import com.ralveto.remote.bean.CouponInfo;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.MResources;

class CouponViewHolder {
    final CouponAdapter adapter;

    public LinearLayout leftLayout;
    public TextView priceView;
    public TextView amountView;
    public TextView limitView;
    public TextView describeView;
    public TextView limitTimeView;
    public TextView detailButton;
    public LinearLayout layout;

    private CouponInfo coupon;

    CouponViewHolder(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    public void bindView(){
        // With no coupon set, the views keep whatever they last showed.
        if(coupon!=null){
            describeView.setText(coupon.getGiftName());
            limitView.setText("需充值"+coupon.getSmoney()+"元以上");
            limitTimeView.setText(CommonUtils.formatTimestampDots(coupon.getUseStartTime())+"-"+CommonUtils.formatTimestampDots(coupon.getUseEndTime()));
            priceView.setText(""+coupon.getMoney());
            // Both branches set the background, text color, label and amountView visibility, so a
            // recycled row never keeps the previous coupon's look. Applicable coupons get
            // cf_coupon_right_s and a visible amountView.
            if(CouponHelper.isCouponApplicable(coupon,adapter.paymentInfo)){
                detailButton.setBackgroundResource(MResources.getDrawableId(adapter.context,"cf_coupon_right_s"));
                detailButton.setTextColor(Color.parseColor("#ffffff"));
                detailButton.setText(CouponHelper.getCouponStatusText(adapter.context,coupon,adapter.paymentInfo));
                amountView.setVisibility(View.VISIBLE);
            }else{
                detailButton.setBackgroundResource(MResources.getDrawableId(adapter.context,"cf_coupon_right"));
                detailButton.setTextColor(Color.parseColor("#ffffff"));
                detailButton.setText(CouponHelper.getCouponStatusText(adapter.context,coupon,adapter.paymentInfo));
                amountView.setVisibility(View.GONE);
            }
        }
    }

    public void setCoupon(CouponInfo couponInfo) {
        this.coupon = couponInfo;
    }
}
