/*
 * Builds and shows a NoticeDialog when the given content is non-null and non-empty. The newest
 * instance is kept in noticeDialog so NoticeCloseListener can dismiss it.
 */
package com.ralveto.module.init;

import android.content.Context;

import com.ralveto.wight.NoticeDialog;

class NoticeDialogHolder {
    private Context context;
    public NoticeDialog noticeDialog;

    public NoticeDialogHolder(Context context) {
        this.context = context;
    }

    public void showNotice(String title, String content2) {
        if (content2 != null && !"".equals(content2)) {
            this.noticeDialog = new NoticeDialog(this.context, content2, new NoticeCloseListener(this));
            this.noticeDialog.show();
        }
    }
}
