/*
 * Caches one payment-type row's icon, name and check box; PayTypeAdapter.getView builds and fills
 * it.
 */
package com.ralveto.module.coupon.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class PayTypeViewHolder {
    final PayTypeAdapter adapter;

    ImageView iconView;
    TextView nameView;
    CheckBox checkBox;

    PayTypeViewHolder(PayTypeAdapter adapter) {
        this.adapter = adapter;
    }
}
