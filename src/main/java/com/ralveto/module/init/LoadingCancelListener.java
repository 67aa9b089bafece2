/*
 * Handles clicks on the init loading dialog. A click only dismisses that dialog through
 * SdkInitializer.dismissLoading and leaves the pending request running.
 */
package com.ralveto.module.init;

import android.view.View;

import com.ralveto.wight.LoadingClickListener;

class LoadingCancelListener implements LoadingClickListener {
    final SdkInitializer initializer;

    LoadingCancelListener(SdkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onLoadingClick(View view) {
        this.initializer.dismissLoading();
    }
}
