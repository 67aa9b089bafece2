/*
 * Handles clicks on the notice that NoticeTask shows. Any click dismisses the dialog it came from,
 * and nothing else happens.
 */
package com.ralveto.module.init;

import android.view.View;

import com.ralveto.wight.NoticeDialog;
import com.ralveto.wight.NoticeDialogListener;

class NoticeDismissListener implements NoticeDialogListener {
    final NoticeTask noticeTask;

    NoticeDismissListener(NoticeTask noticeTask) {
        this.noticeTask = noticeTask;
    }

    @Override
    public void onNoticeClick(NoticeDialog dialog, View view) {
        dialog.dismiss();
    }
}
