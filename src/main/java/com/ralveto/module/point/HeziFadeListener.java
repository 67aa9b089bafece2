package com.ralveto.module.point;

import android.view.animation.Animation;

/**
 * The handler turns the count-down off while the box icon fades; it is back on once the fade ends.
 */
class HeziFadeListener implements Animation.AnimationListener {

    final HeziHandler handler;

    HeziFadeListener(HeziHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end turns the count-down back on; start and repeat leave the flag as the
        // handler set it.
        handler.heziView.countDownEnabled = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
