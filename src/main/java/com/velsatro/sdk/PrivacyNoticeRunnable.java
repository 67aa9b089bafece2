/*
 * Shows the privacy policy page at the checked URL, and the user's answer goes to
 * PrivacyAgreeListener.
 */
package com.velsatro.sdk;

import com.velsatro.rh.component.NoticeActivity;

class PrivacyNoticeRunnable implements Runnable {
    final PrivacyCheckRunnable parent;

    PrivacyNoticeRunnable(PrivacyCheckRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        NoticeActivity.showNoticeWithAgree(parent.context, "隐私政策", parent.url,
                new PrivacyAgreeListener(this));
    }
}
