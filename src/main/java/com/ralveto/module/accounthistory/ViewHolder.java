/*
 * Caches one row's child views plus a delete listener made once per holder, so a recycled row only
 * needs setPosition rather than a new listener.
 */
package com.ralveto.module.accounthistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {// view holder
    DeleteClickListener deleteListener;
    View dividerView;
    TextView nameView, timeView;
    ImageView deleteView;
    final HistoryAdapter owner;

    ViewHolder(HistoryAdapter owner) {
        this.owner = owner;
        deleteListener = new DeleteClickListener(owner);
    }
}
