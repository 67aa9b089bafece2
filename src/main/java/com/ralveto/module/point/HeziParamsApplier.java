/*
 * Runnable that applies the box view's saved layoutParams again, and does nothing until params
 * have been stored.
 */
package com.ralveto.module.point;

class HeziParamsApplier implements Runnable {
    final FloatHeziView heziView;

    HeziParamsApplier(FloatHeziView view) {
        this.heziView = view;
    }

    @Override
    public void run() {
        if (heziView.layoutParams != null) {
            heziView.setLayoutParams(heziView.layoutParams);
        }
    }
}
