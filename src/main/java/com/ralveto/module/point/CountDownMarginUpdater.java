/*
 * Runnable that moves a FloatCountDownView by writing the given top and left margins into its
 * current layout params and applying them again. It also keeps those params in the view's
 * layoutParams field.
 */
package com.ralveto.module.point;

import android.view.ViewGroup;

class CountDownMarginUpdater implements Runnable {
    final FloatCountDownView countDownView;
    final int topMargin;
    final int leftMargin;

    CountDownMarginUpdater(FloatCountDownView view, int topMargin, int leftMargin) {
        this.countDownView = view;
        this.topMargin = topMargin;
        this.leftMargin = leftMargin;
    }

    @Override
    public void run() {
        // The cast needs the parent to have given the view margin-aware params; the decor
        // FrameLayout's params are.
        countDownView.layoutParams = (ViewGroup.MarginLayoutParams) countDownView.getLayoutParams();
        countDownView.layoutParams.topMargin = topMargin;
        countDownView.layoutParams.leftMargin = leftMargin;
        countDownView.setLayoutParams(countDownView.layoutParams);
    }
}
