/*
 * Runnable that stores the box view's current layout params in its layoutParams field, so
 * HeziParamsApplier can apply them again later.
 */
package com.ralveto.module.point;

import android.view.ViewGroup;

class HeziParamsCapture implements Runnable {
    final FloatHeziView heziView;

    HeziParamsCapture(FloatHeziView view) {
        this.heziView = view;
    }

    @Override
    public void run() {
        heziView.layoutParams = (ViewGroup.MarginLayoutParams) heziView.getLayoutParams();
    }
}
