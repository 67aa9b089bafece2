/*
 * Notice dialog listener that dismisses the dialog when it is clicked; it holds an
 * UpdateNaticeLogic and a boolean captured at construction.
 */
package com.ralveto.component;

import android.view.View;

import com.ralveto.wight.NoticeDialog;
import com.ralveto.wight.NoticeDialogListener;

class UpdateCancelClick implements NoticeDialogListener{

    final UpdateNaticeLogic logic;
    final boolean flag;

    UpdateCancelClick(UpdateNaticeLogic updateNaticeLogic, boolean ec) {
        this.logic = updateNaticeLogic;
        this.flag = ec;
    }

    @Override
    public void onNoticeClick(NoticeDialog noticeDialog, View view) {
        noticeDialog.dismiss();
        boolean flag = this.flag;
    }
}
