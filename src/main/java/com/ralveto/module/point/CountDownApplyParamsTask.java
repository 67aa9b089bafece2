/*
 * Runnable that reapplies the margin params cached on a FloatCountDownView, and does nothing when
 * none have been cached yet.
 */
package com.ralveto.module.point;

class CountDownApplyParamsTask implements Runnable {

    final FloatCountDownView countDownView;

    CountDownApplyParamsTask(FloatCountDownView countDownView) {
        this.countDownView = countDownView;
    }

    @Override
    public void run() {
        if (countDownView.layoutParams != null) {
            countDownView.setLayoutParams(countDownView.layoutParams);
        }
    }
}
