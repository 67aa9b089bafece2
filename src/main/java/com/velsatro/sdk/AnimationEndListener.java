/*
 * Animation listener that, once an animation ends, clears the container's animation and detaches
 * the given image view from it; start and repeat events are ignored.
 */
package com.velsatro.sdk;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

class AnimationEndListener implements Animation.AnimationListener {
    final SdkFacade outer;
    final ViewGroup container;
    final ImageView imageView;

    AnimationEndListener(SdkFacade outer, ViewGroup container, ImageView imageView) {
        this.outer = outer;
        this.container = container;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * The container, not the image view, has its animation cleared; the image view is then
     * detached from that same container.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 清除动画
        container.clearAnimation();
        // 将view移除去
        container.removeView(imageView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
