/*
 * UpdataListener given to the delayed retry; its three callbacks are empty, so the retried update
 * selection reports to nothing.
 */
package com.ralveto.component;

import android.app.Activity;

class UpdateRetryListener implements UpdateNaticeLogic.UpdataListener {
    final UpdateRetryTask retryTask;

    UpdateRetryListener(UpdateRetryTask updateRetryTask) {
        this.retryTask = updateRetryTask;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestory(Activity activity) {
    }

    @Override
    public void onSuccess(boolean cancel) {
    }
}
