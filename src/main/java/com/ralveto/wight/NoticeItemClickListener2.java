/*
 * Handles taps on the notice grid in NoticeDialog; a tap is only logged, with no navigation and no
 * change to the dialog.
 */
package com.ralveto.wight;

import android.view.View;
import android.widget.AdapterView;

import com.ralveto.utils.Logger;

class NoticeItemClickListener2 implements AdapterView.OnItemClickListener {
    final NoticeDialog dialog;

    NoticeItemClickListener2(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> noticeAdapter, View view, int position, long id) {
        Logger.logVerboseText("grid onItemClick");
    }
}
