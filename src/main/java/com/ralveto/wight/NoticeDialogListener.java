/*
 * Callback for clicks in NoticeDialog, given the dialog and the clicked view.
 */
package com.ralveto.wight;

import android.view.View;

public interface NoticeDialogListener {
    void onNoticeClick(NoticeDialog noticeDialog, View view);
}
