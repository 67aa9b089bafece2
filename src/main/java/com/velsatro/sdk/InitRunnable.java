/*
 * Runs the current channel adapter's start-up hooks in order: application init, then onCreate when
 * the context is an Activity, then the logout listener if one is set; nothing happens without an
 * adapter.
 */
package com.velsatro.sdk;

import android.app.Activity;
import android.content.Context;

class InitRunnable implements Runnable {
    final SdkFacade outer;
    final Context context;

    InitRunnable(SdkFacade outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void run() {
        if (outer.currentAdapter != null) {
            outer.currentAdapter.onApplicationInit(context);
            if (context instanceof Activity) {
                outer.currentAdapter.onCreate((Activity) context);
            }
            if (outer.userListener != null) {
                outer.currentAdapter.setLogoutLisenter(outer.userListener);
            }
        }
    }
}
