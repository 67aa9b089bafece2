/*
 * Runs on the main thread after an activity resumes, posted by FloatManager.postCreateFloats. For
 * activities that shouldShowFloats accepts, it makes sure the decor view holds the float ball, the
 * box view, the red bag view and the countdown view. It finds existing views by resource id, so
 * repeated resumes do not add duplicates. New views are created hidden, and resumeFloatViews then
 * decides which of them become visible.
 */
package com.ralveto.module.point;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

class FloatCreator implements Runnable {
    final FloatManager manager;
    final Activity activity;

    FloatCreator(FloatManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.logWarnText("onActivityResumed----->1");
        if (manager.shouldShowFloats(activity)) {
            Logger.logWarnText("createFloatViewIfNotHave----->1");
            FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
            FloatViewV2 floatView = rootView.findViewById(MResources.getId(activity, "sj_float_id"));
            if (floatView == null) {
                Logger.logWarnText("createFloatViewIfNotHave----->2");
                manager.floatView = manager.addFloatView(activity);
                // Puts the new ball where the previous activity's ball was, then saves this ball's
                // params so the next activity starts from the same place.
                if (manager.floatMargins != null)
                    manager.floatView.setMargin(manager.floatMargins.topMargin, manager.floatMargins.leftMargin);
                manager.floatMargins = manager.floatView.getMarginParams();
            }

            // The box view is not created while heziHidden is set; setHeziHidden also detaches any
            // box view already attached.
            if(!manager.heziHidden) {
                FloatHeziView heziView = rootView.findViewById(MResources.getId(activity, "sj_floathezi_id"));
                if (heziView == null) {
                    Logger.logWarnText("createFloatViewIfNotHave----->hezi");
                    manager.heziView = manager.addHeziView(activity);
                }
            }

            FloatRedBagView redBagView = rootView.findViewById(MResources.getId(activity, "sj_floatredbag_id"));
            if (redBagView== null) {
                Logger.logWarnText("createFloatViewIfNotHave----->redbag");
                manager.redBagView = manager.addRedBagView(activity);
            }

            FloatCountDownView countDownView = rootView.findViewById(MResources.getId(activity, "sj_float_countdown_id"));
            if (countDownView== null) {
                Logger.logWarnText("createFloatViewIfNotHave----->countdown");
                manager.countDownView = manager.addCountDownView(activity);
            }

            Logger.logWarnText("onActivityResumed----->2");
        }
        // Resuming also runs when every view already existed, so views that were hidden on pause
        // are shown again.
        if (manager.shouldShowFloats(activity)) {
            manager.resumeFloatViews(activity);
            Logger.logWarnText("onActivityResumed----->4");

        }

    }
}
