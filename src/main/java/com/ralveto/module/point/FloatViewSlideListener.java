/*
 * Update listener that slides the host sideways by rewriting marginParams.leftMargin on each
 * frame, using only the animated fraction and not the animated value.
 */
package com.ralveto.module.point;

import android.animation.ValueAnimator;

class FloatViewSlideListener implements ValueAnimator.AnimatorUpdateListener {

    final FloatViewV2 host;
    final boolean toLeft;
    final int startX;

    FloatViewSlideListener(FloatViewV2 host, boolean toLeft, int startX) {
        this.host = host;
        this.toLeft = toLeft;
        this.startX = startX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (toLeft) {
            host.marginParams.leftMargin = (int) ((1 - animation.getAnimatedFraction()) * startX);
        } else {
            // Ends where the right edge meets the screen: with a 1080 px screen, a 120 px view and
            // startX 600, the margin goes from 600 to 960.
            host.marginParams.leftMargin = (int) (startX +
                    (host.screenWidth - startX - host.getWidth()) *
                            animation.getAnimatedFraction());
        }
        host.setLayoutParams(host.marginParams);
    }

}
