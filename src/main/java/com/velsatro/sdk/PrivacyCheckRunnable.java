/*
 * Decides whether the privacy notice is needed: a saved agreement or a getNoPrivate value of "1"
 * reports agreement at once; otherwise the notice is posted after a one-second delay.
 */
package com.velsatro.sdk;

import android.content.Context;

import com.game.utils.RHUtils;

class PrivacyCheckRunnable implements Runnable {
    final InitDelegate sdk;
    final Context context;
    final String url;

    PrivacyCheckRunnable(InitDelegate sdk, Context context, String url) {
        this.sdk = sdk;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        // Also opens the "info" preferences that PrivacyAgreeListener later writes hadaggree to.
        if (sdk.prefs == null) {
            sdk.prefs = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        }
        boolean hadaggree = sdk.prefs.getBoolean("hadaggree", false);
        if (hadaggree) {
            sdk.listener.onPrivateAgree(context, true);
            return;
        }
        String noticePrivate = RHUtils.getNoPrivate(context);
        if ("1".equals(noticePrivate)) {
            sdk.listener.onPrivateAgree(context, true);
            return;
        }
        sdk.mainHandler.postDelayed(new PrivacyNoticeRunnable(this), 1000L);
    }
}
