/*
 * Application-wide lifecycle listener registered by FloatManager.init to drive the float views. On
 * resume it posts view creation, on pause it hides the views, and on destroy it removes the ball,
 * box and countdown views. Pause and destroy are skipped for activities that shouldShowFloats
 * rejects.
 */
package com.ralveto.module.point;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class FloatLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final FloatManager manager;

    FloatLifecycleCallbacks(FloatManager floatManager) {
        this.manager = floatManager;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Nothing is filtered here, because FloatCreator applies shouldShowFloats itself when it
        // runs.
        manager.postCreateFloats(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if(manager.shouldShowFloats(activity)) {
            manager.pauseFloatViews(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(manager.shouldShowFloats(activity))
        manager.removeFloatViews(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
}
