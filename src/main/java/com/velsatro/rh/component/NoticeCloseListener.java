/*
 * Closes the notice screen when the close button is tapped; finish then runs the finish callback.
 */
package com.velsatro.rh.component;

import android.view.View;

class NoticeCloseListener implements View.OnClickListener {
    final NoticeActivity activity;

    NoticeCloseListener(NoticeActivity noticeActivity) {
        this.activity = noticeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
