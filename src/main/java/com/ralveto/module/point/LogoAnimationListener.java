package com.ralveto.module.point;

import android.view.animation.Animation;

/**
 * The handler turns the count-down off while the logo pulses; it is back on once the pulse ends.
 */
class LogoAnimationListener implements Animation.AnimationListener {

    final FloatLogoHandler handler;

    LogoAnimationListener(FloatLogoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end turns the count-down back on; start and repeat leave the flag as the
        // handler set it.
        handler.view.countDownEnabled = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
