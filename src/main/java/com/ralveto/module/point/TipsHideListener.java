/*
 * Listener for the tips fade-out animation. When the animation ends, it sets the tips image to
 * GONE so it no longer takes up layout space. The start and repeat callbacks need no action.
 */
package com.ralveto.module.point;

import android.view.View;
import android.view.animation.Animation;

class TipsHideListener implements Animation.AnimationListener {

    final FloatViewV2 host;

    TipsHideListener(FloatViewV2 host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.tipsView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
