/*
 * Handles the agree button: reports true to NoticeActivity's static agree callback if one is set,
 * then closes the screen.
 */
package com.velsatro.rh.component;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {
    final NoticeActivity activity;

    AgreeClickListener(NoticeActivity noticeActivity) {
        this.activity = noticeActivity;
    }

    @Override
    public void onClick(View view) {
        if (NoticeActivity.agreeCallback != null) {
            NoticeActivity.agreeCallback.onAgreeResult(true);
        }
        activity.finish();
    }
}
