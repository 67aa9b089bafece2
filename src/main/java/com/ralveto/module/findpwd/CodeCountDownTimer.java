/*
 * Drives the verification-code button on the host fragment while a code is pending. Construction
 * shrinks the button text, greys it and blocks clicks, each tick shows the remaining whole
 * seconds, and finishing restores the prompt text, clicks, a 14-point size and the sj_blue color.
 * The host creates it in showAlert and cancels it in showError and onDestroy.
 */
package com.ralveto.module.findpwd;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.ralveto.utils.MResources;

class CodeCountDownTimer extends CountDownTimer {
    /** Outer Fragment; member fields accessed through this reference. */
    final RegisterFragment host;

    float textSize = 0.0F;

    public CodeCountDownTimer(RegisterFragment host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
        this.textSize = host.tvCode.getTextSize();
        host.tvCode.setTextSize(12.0F);
        host.tvCode.setClickable(false);
        host.tvCode.setTextColor(Color.GRAY);
    }

    @Override
    public void onFinish() {
        host.tvCode.setText("获取验证码");
        host.tvCode.setClickable(true);
        host.tvCode.setTextSize(14.0F);
        // Resolve the color resource id to an actual color value
        host.tvCode.setTextColor(host.getActivity().getResources().getColor(MResources.resourceId(host.getActivity(), "sj_blue", "color")));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,500 ms left shows "59S".
        host.tvCode.setText(millisUntilFinished / 1000L + "S");
    }
}
