/*
 * Handler that positions and shows the floating logo view, then starts a pulsing fade on it.
 * Message 201 computes margins from the view's screen size, loads the logo, turns off the
 * countdown and queues message 200. Message 200 starts an endless alpha animation on the inner
 * float view.
 */
package com.ralveto.module.point;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FloatLogoHandler extends Handler {
    final FloatRedBagView view;

    FloatLogoHandler(FloatRedBagView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 201) {
            DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
            float density = displayMetrics.density;
            // Places the logo's left edge 10% of screen width plus 38dp in from the right edge;
            // e.g. width 1080 and density 3 give 1080 - 108 - 114 = 858.
            view.marginLeft = view.screenWidth - (int) (view.screenWidth * 0.1) - (int) (38.0f * density);
            view.marginTop = (int) (view.screenHeight * 0.8);
            // Clamping keeps both margins within 0 and the screen size, even on very narrow
            // screens.
            if (view.marginLeft < 0)
                view.marginLeft = 0;
            if (view.marginLeft > view.screenWidth)
                view.marginLeft = view.screenWidth;
            if (view.marginTop < 0)
                view.marginTop = 0;
            if (view.marginTop > view.screenHeight)
                view.marginTop = view.screenHeight;
            view.setMargin(view.marginTop, view.marginLeft);
            if (view.getVisibility() != View.VISIBLE)
                view.setVisibility(View.VISIBLE);
            view.loadLogo("sj_image_float_logo");
            view.floatView.invalidate();
            view.countDownEnabled = false;
            sendEmptyMessage(200);
        } else if(msg.what == 200) {
            // Fades between full and 40% opacity, 2 s each way, reversing forever.
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.40f);
            animation.setDuration(2000);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setAnimationListener(new LogoAnimationListener(this));
            view.floatView.startAnimation(animation);
        }
        super.handleMessage(msg);
    }
}
