package com.ralveto.module.c.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralveto.utils.Logger;

import java.util.HashMap;

/**
 * Handle payment type item click, toggle the selected item.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final CashierFragment activity;

    GridItemClickListener(CashierFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.logVerboseText("grid onItemClick");
        // The map holds two kinds of keys: the Integer position mapped to true, and the string key
        // "position" mapped to that same index.
        if(activity.payTypeAdapter.selectedItems.containsKey(position)){
            // The position is boxed so that the Object key is removed and not an index.
            activity.payTypeAdapter.selectedItems.remove(Integer.valueOf(position));
            activity.payTypeAdapter.selectedItems.remove("position");
        }else{
            // A new map is assigned here and not cleared in place, which drops the entry for the
            // item selected before.
            activity.payTypeAdapter.selectedItems = new HashMap<>();
            activity.payTypeAdapter.selectedItems.put(position,true);
            activity.payTypeAdapter.selectedItems.put("position",position);
        }
        activity.payTypeAdapter.notifyDataSetChanged();
    }
}
