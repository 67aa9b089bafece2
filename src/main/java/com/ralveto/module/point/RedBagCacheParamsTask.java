/*
 * Runnable that stores the red-bag view's current layout params, cast to MarginLayoutParams, in
 * its layoutParams field.
 */
package com.ralveto.module.point;

import android.view.ViewGroup;

class RedBagCacheParamsTask implements Runnable {

    final FloatRedBagView host;

    RedBagCacheParamsTask(FloatRedBagView host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.layoutParams = (ViewGroup.MarginLayoutParams) host.getLayoutParams();
    }
}
