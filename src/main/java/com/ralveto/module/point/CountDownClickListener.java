/*
 * Click listener for the count-down view that only writes a verbose log line, and only when the
 * view is not being dragged.
 */
package com.ralveto.module.point;

import android.view.View;

import com.ralveto.utils.Logger;

class CountDownClickListener implements View.OnClickListener {

    final FloatCountDownView countDownView;

    CountDownClickListener(FloatCountDownView countDownView) {
        this.countDownView = countDownView;
    }

    @Override
    public void onClick(View v) {
        if (!this.countDownView.dragging) {
            Logger.logVerboseText("OnClickListener");
        }
    }

}
