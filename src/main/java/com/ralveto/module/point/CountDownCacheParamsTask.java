/*
 * Runnable that reads the view's current layout params and stores them, cast to
 * MarginLayoutParams, in the view's layoutParams field for later reuse.
 */
package com.ralveto.module.point;

import android.view.ViewGroup;

class CountDownCacheParamsTask implements Runnable {

    final FloatCountDownView countDownView;

    CountDownCacheParamsTask(FloatCountDownView countDownView) {
        this.countDownView = countDownView;
    }

    @Override
    public void run() {
        countDownView.layoutParams = (ViewGroup.MarginLayoutParams) countDownView.getLayoutParams();
    }
}
