/*
 * Message handler that places a FloatCountDownView and then starts a timed animation on it.
 * Message 201 computes a left margin of 5 dp and a top margin of a quarter of the screen height.
 * It clamps both to the screen, applies them top first, makes the view visible, turns off
 * countDownEnabled and queues message 200. Message 200 starts the animation, whose callbacks go to
 * CountDownAnimationListener.
 */
package com.ralveto.module.point;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;

class CountDownHandler extends Handler {

    final FloatCountDownView countDownView;

    CountDownHandler(FloatCountDownView countDownView) {
        this.countDownView = countDownView;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 100) {

        } else if (msg.what == 201) {
            DisplayMetrics dm = this.countDownView.getResources().getDisplayMetrics();
            // Example: a density of 2.0 gives 10 px, and a density of 1.5 gives 7 after the cast
            // truncates.
            this.countDownView.leftMarginHint = (int) (dm.density * 5.0F);
            countDownView.topMarginHint = (int) (0.25D * this.countDownView.screenHeight);
            if (this.countDownView.leftMarginHint < 0) {
                this.countDownView.leftMarginHint = 0;
            }
            if (this.countDownView.leftMarginHint > this.countDownView.screenWidth) {
                this.countDownView.leftMarginHint = this.countDownView.screenWidth;
            }
            if (this.countDownView.topMarginHint < 0) {
                this.countDownView.topMarginHint = 0;
            }
            if (this.countDownView.topMarginHint > this.countDownView.screenHeight) {
                this.countDownView.topMarginHint = this.countDownView.screenHeight;
            }
            this.countDownView.setMargin(this.countDownView.topMarginHint, this.countDownView.leftMarginHint);
            if (this.countDownView.getVisibility() != View.VISIBLE) {
                this.countDownView.setVisibility(View.VISIBLE);
            }
            this.countDownView.floatView.invalidate();
            this.countDownView.countDownEnabled = false;
            sendEmptyMessage(200);
        } else if (msg.what == 200) {
            // Alpha runs from 1 to 1, so nothing visibly fades; the run lasts 2000 ms and then
            // plays once more.
            AlphaAnimation alphaAnimationOut = new AlphaAnimation(1, 1);
            alphaAnimationOut.setDuration(2000);
            alphaAnimationOut.setRepeatCount(1);
            alphaAnimationOut.setAnimationListener(new CountDownAnimationListener(this));
            countDownView.floatView.startAnimation(alphaAnimationOut);
        }

        super.handleMessage(msg);
    }

}
