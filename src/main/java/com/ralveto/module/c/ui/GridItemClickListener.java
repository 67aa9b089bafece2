/*
 * Keeps at most one cell selected in the adapter's checkedStates map, which holds the selected
 * position mapped to true and the key "position" mapped to that index. Tapping the selected cell
 * removes both entries. Tapping another cell replaces the map with a fresh one for the new
 * position, and in both cases the adapter is then told to redraw.
 */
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
        if(activity.payTypeAdapter.checkedStates.containsKey(position)){
            activity.payTypeAdapter.checkedStates.remove(Integer.valueOf(position));
            activity.payTypeAdapter.checkedStates.remove("position");
        }else{
            activity.payTypeAdapter.checkedStates = new HashMap<>();
            activity.payTypeAdapter.checkedStates.put(position,true);
            activity.payTypeAdapter.checkedStates.put("position",position);
        }
        activity.payTypeAdapter.notifyDataSetChanged();
    }
}
