package com.ralveto.module.point;

import android.view.animation.Animation;

/**
 * The handler turns the count-down off for the 4 s hold; it is back on once the hold ends.
 */
class CountDownAnimationListener implements Animation.AnimationListener {

    final CountDownHandler handler;

    CountDownAnimationListener(CountDownHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end turns the count-down back on; start and repeat leave the flag as the
        // handler set it.
        handler.countDownView.countDownEnabled = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
