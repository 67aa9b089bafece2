/*
 * Runnable that moves the box view: it writes the given top and left margins into its current
 * layout params, keeps them in the view's layoutParams field and applies them again.
 */
package com.ralveto.module.point;

import android.view.ViewGroup;

class HeziMarginUpdater implements Runnable {
    final FloatHeziView heziView;
    final int topMargin;
    final int leftMargin;

    HeziMarginUpdater(FloatHeziView view, int topMargin, int leftMargin) {
        this.heziView = view;
        this.topMargin = topMargin;
        this.leftMargin = leftMargin;
    }

    @Override
    public void run() {
        heziView.layoutParams = (ViewGroup.MarginLayoutParams) heziView.getLayoutParams();
        heziView.layoutParams.topMargin = topMargin;
        heziView.layoutParams.leftMargin = leftMargin;
        heziView.setLayoutParams(heziView.layoutParams);
    }
}
