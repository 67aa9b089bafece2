/*
 * Handles closing the dialog that NoticeDialogHolder shows. It dismisses the holder's current
 * noticeDialog rather than the dialog passed in.
 */
package com.ralveto.module.init;

import android.view.View;

import com.ralveto.wight.NoticeDialog;
import com.ralveto.wight.NoticeDialogListener;

class NoticeCloseListener  implements NoticeDialogListener {
    final NoticeDialogHolder holder;

    NoticeCloseListener(NoticeDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onNoticeClick(NoticeDialog dialog, View view) {
        this.holder.noticeDialog.dismiss();
    }
}
