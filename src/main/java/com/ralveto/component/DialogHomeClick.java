/*
 * Click listener that finishes the DialogActivity and then calls FloatViewV2.reportFloatOpen with
 * the tag "home".
 */
package com.ralveto.component;

import android.view.View;

import com.ralveto.module.point.FloatViewV2;

class DialogHomeClick implements View.OnClickListener {
    final DialogActivity activity;

    DialogHomeClick(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        // finish() only schedules the activity's teardown, so the activity can still be passed as
        // the context here.
        FloatViewV2.reportFloatOpen(activity, "home");
    }
}
