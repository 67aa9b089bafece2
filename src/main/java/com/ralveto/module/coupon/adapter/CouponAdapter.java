/*
 * Shows a list of coupons. Each row is inflated from the cf_coupon_iitem layout and filled by a
 * CouponViewHolder, which checks the coupon against the PaymentInfo given at construction. Items
 * arrive through addItems; until the first call the list is null and the count is zero.
 */
package com.ralveto.module.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.common.PaymentInfo;
import com.ralveto.remote.bean.CouponInfo;
import com.ralveto.utils.MResources;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    /**
     * Null until addItems runs. After that, the first list passed is kept by reference and later
     * lists are appended to it.
     */
    private List<CouponInfo> items;
    private CouponInfo selectedCoupon = null;
    Context context;
    LayoutInflater inflater;

    /**
     * Read by CouponViewHolder during binding to choose each row's style and label.
     */
    PaymentInfo paymentInfo;

    public CouponAdapter(Context context,PaymentInfo paymentInfo) {
        this.context = context;
        this.paymentInfo = paymentInfo;
        inflater = LayoutInflater.from(context);
    }

    public void addItems(List<CouponInfo> data) {
        // A null argument becomes an empty list, so items is non-null after any call.
        if (data == null) {
            data = new ArrayList<CouponInfo>();
        }
        if (items == null) {
            items = data;
        } else {
            items.addAll(data);
        }
    }

    @Deprecated
    public void setItemsWithSelected(List<CouponInfo> data, CouponInfo selectedProvider) {
        selectedCoupon = selectedProvider;
        addItems(data);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        if (convertView == null) {
            // Rows are recycled: a view is inflated and its holder built only when no view is
            // passed in, and the holder is then stored as the view's tag.
            convertView = inflater.inflate(MResources.getLayoutId(context,"cf_coupon_iitem"), parent, false);
            holder = new CouponViewHolder(this);
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            holder.layout = (LinearLayout) convertView;
            holder.amountView = (TextView) convertView.findViewById(MResources.getId(context,"tv_amount"));
            holder.limitView = (TextView) convertView.findViewById(MResources.getId(context,"tv_limit"));
            holder.describeView = (TextView) convertView.findViewById(MResources.getId(context,"tv_describe"));
            holder.limitTimeView = (TextView) convertView.findViewById(MResources.getId(context,"tv_limit_time"));
            holder.detailButton = (TextView) convertView.findViewById(MResources.getId(context,"btnTv_detail"));
            holder.leftLayout = (LinearLayout) convertView.findViewById(MResources.getId(context,"layout_coupon_left"));
            holder.priceView = (TextView) convertView.findViewById(MResources.getId(context,"tv_price"));
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        holder.setCoupon(items.get(pos));
        holder.bindView();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. They are applied on every call, so the row
        // fills the list's width.
        convertView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        return convertView;
    }
}
