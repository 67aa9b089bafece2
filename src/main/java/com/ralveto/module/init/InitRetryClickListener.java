/*
 * Handles the positive button of the init error dialog. It calls start() again, which reshows
 * loading and repeats the OAID lookup and init request.
 */
package com.ralveto.module.init;

import android.content.DialogInterface;

class InitRetryClickListener implements DialogInterface.OnClickListener {
    final SdkInitializer initializer;

    InitRetryClickListener(SdkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.initializer.start();
    }
}
