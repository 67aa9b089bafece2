/*
 * Drives the send-code label while a verification code is pending. Creating the timer greys the
 * label and makes it unclickable, and each tick shows the whole seconds left. Finishing restores
 * the prompt text, clickability, size 14 and the blue color.
 */
package com.ralveto.module.recovery;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.ralveto.utils.MResources;

/**
 * 验证码点击发送，倒计更新
 * 1：设置文本，不可点击，到计时
 * 2：完成之后改为原来
 */

class CodeCountdown extends CountDownTimer {
    final PhoneRecoveryPage page;
    float originalTextSize=0f;
    public CodeCountdown(PhoneRecoveryPage page,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
        originalTextSize=page.sendCodeText.getTextSize();

        // Styling happens in the constructor, not in start, so the label is disabled as soon as
        // the timer is built.
        page.sendCodeText.setTextSize(12f);
        page.sendCodeText.setClickable(false);
        page.sendCodeText.setTextColor(Color.GRAY);
    }

    @Override
    public void onFinish() {
        page.sendCodeText.setText("获取验证码");
        page.sendCodeText.setClickable(true);
        page.sendCodeText.setTextSize(14f);
        page.sendCodeText.setTextColor(page.context.getResources().getColor(MResources.resourceId(page.context,"sj_blue","color")));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 45700 ms left shows "45S".
        page.sendCodeText.setText((millisUntilFinished/1000)+"S");
    }
}
