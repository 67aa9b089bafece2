/*
 * Relays the resume and pause of every activity in the application to PlayTimeMonitor; the other
 * five callbacks do nothing.
 */
package com.ralveto.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Pauses and resumes PlayTimeMonitor (and with it the guest timer) as the game's activities are
 * paused and resumed.
 */
class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    final PlayTimeMonitor monitor;

    ActivityLifecycleCallback(PlayTimeMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Android pauses the outgoing activity before resuming the next one, so the monitor sees
        // that pause before this resume.
        monitor.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        monitor.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
