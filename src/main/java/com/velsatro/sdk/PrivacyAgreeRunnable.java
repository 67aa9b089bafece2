/*
 * Reports privacy agreement as given to the init listener without showing a prompt or saving the
 * choice.
 */
package com.velsatro.sdk;

import android.content.Context;

class PrivacyAgreeRunnable implements Runnable {
    final InitDelegate sdk;
    final Context context;

    PrivacyAgreeRunnable(InitDelegate sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void run() {
        sdk.listener.onPrivateAgree(context, true);
    }
}
