/*
 * Passes the user's privacy choice on to the init listener and saves hadaggree only on agreement,
 * so a refusal shows the notice again on the next check.
 */
package com.velsatro.sdk;

import com.velsatro.rh.component.AgreeCallback;

class PrivacyAgreeListener implements AgreeCallback {
    final PrivacyNoticeRunnable parent;

    PrivacyAgreeListener(PrivacyNoticeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAgreeResult(boolean agree) {
        parent.parent.sdk.listener.onPrivateAgree(parent.parent.context, agree);
        if (agree) {
            parent.parent.sdk.prefs.edit().putBoolean("hadaggree", true).apply();
        }
    }
}
