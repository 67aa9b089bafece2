/*
 * Handles the negative button of the init error dialog. It reports "fail" to the initializer's
 * InitListener, if one was supplied, and does not retry.
 */
package com.ralveto.module.init;

import android.content.DialogInterface;

class InitFailClickListener implements DialogInterface.OnClickListener {
    final SdkInitializer initializer;

    InitFailClickListener(SdkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.initializer.listener != null) {
            this.initializer.listener.fail("fail");
        }
    }
}
