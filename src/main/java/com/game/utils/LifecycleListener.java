/*
 * Keeps helper.appCount equal to the number of started but not yet stopped activities and tells
 * GreenPlayHelper when that count leaves zero or returns to it. Only the started and stopped
 * callbacks act.
 */
package com.game.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities for GreenPlayHelper: the first one started brings the game back,
 * the last one stopped sends it to the background.
 */
class LifecycleListener implements Application.ActivityLifecycleCallbacks {
    final GreenPlayHelper helper;

    LifecycleListener(GreenPlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so back2App runs on the step from 0 to 1.
        if (helper.appCount == 0) {
            helper.back2App(activity);
        }
        helper.appCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented first, so leaveApp runs on the drop from 1 to 0; a switch between activities
        // starts the new one before the old stops, so the count stays above 0.
        helper.appCount--;
        if (helper.appCount == 0) {
            helper.leaveApp(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
