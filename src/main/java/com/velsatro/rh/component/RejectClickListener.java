/*
 * Handles the reject button: reports false to the static agree callback if set, then closes the
 * screen through finish.
 */
package com.velsatro.rh.component;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
    final NoticeActivity activity;

    RejectClickListener(NoticeActivity noticeActivity) {
        this.activity = noticeActivity;
    }

    @Override
    public void onClick(View view) {
        if (NoticeActivity.agreeCallback != null) {
            NoticeActivity.agreeCallback.onAgreeResult(false);
        }
        activity.finish();
    }
}
