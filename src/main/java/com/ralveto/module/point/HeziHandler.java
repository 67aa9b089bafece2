/*
 * Drives the box view on the looper of the thread that constructs it. Message 100 hides the tips
 * view. Message 201 places the box from the download-box setting, shows it, loads the logo,
 * disables its countdown and sends 200. Message 200 plays a fade whose listener is
 * HeziFadeListener. Any other code shows the tips view.
 */
package com.ralveto.module.point;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.ralveto.config.AppConfig;

class HeziHandler extends Handler {
    final FloatHeziView heziView;

    HeziHandler(FloatHeziView view) {
        super();
        this.heziView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            heziView.tipsView.setVisibility(View.GONE);
            heziView.tipsView.requestLayout();
        } else if (msg.what == 201) {
            if (AppConfig.downLoadBoxSetting != null) {
                // The top margin comes from screen height and the left margin from screen width.
                // With height 1080 and top = 50, the top margin is 540.
                heziView.defaultTopMargin = (int) (heziView.screenHeight * (AppConfig.downLoadBoxSetting.top / 100f));
                heziView.defaultLeftMargin = (int) (heziView.screenWidth * (AppConfig.downLoadBoxSetting.left / 100f));
                // Each margin is clamped to between 0 and the screen size. For example, left = 120
                // on a width of 720 gives 864, which is clamped to 720.
                if (heziView.defaultTopMargin < 0)
                    heziView.defaultTopMargin = 0;
                if (heziView.defaultTopMargin > heziView.screenHeight)
                    heziView.defaultTopMargin = heziView.screenHeight;
                if (heziView.defaultLeftMargin < 0)
                    heziView.defaultLeftMargin = 0;
                if (heziView.defaultLeftMargin > heziView.screenWidth)
                    heziView.defaultLeftMargin = heziView.screenWidth;
                heziView.setMargin(heziView.defaultLeftMargin, heziView.defaultTopMargin);
            }
            if (heziView.getVisibility() != View.VISIBLE)
                heziView.setVisibility(View.VISIBLE);
            heziView.loadLogo("sj_image_float_logo");
            heziView.floatView.invalidate();
            heziView.countDownEnabled = false;
            // Sending 200 right away starts the fade as soon as the box appears.
            sendEmptyMessage(200);
        } else if (msg.what == 200) {
            // Fades from opaque to transparent over 1000 ms and repeats once, so it plays twice,
            // about 2000 ms in total.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setRepeatCount(1);
            alphaAnimation.setAnimationListener(new HeziFadeListener(this));
            heziView.floatView.startAnimation(alphaAnimation);
        } else if (heziView.tipsView.getVisibility() != View.VISIBLE) {
            heziView.tipsView.setVisibility(View.VISIBLE);
            heziView.tipsView.requestLayout();
        }
        super.handleMessage(msg);
    }
}
