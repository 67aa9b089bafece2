/*
 * Posted Runnable that re-reads the red-bag view's layout params into its cached field, writes the
 * given top and left margins and applies them. The constructor takes top before left.
 */
package com.ralveto.module.point;

import android.view.ViewGroup;

class RedBagSetMarginTask implements Runnable {

    final FloatRedBagView host;
    final int topMargin;
    final int leftMargin;

    RedBagSetMarginTask(FloatRedBagView host, int topMargin, int leftMargin) {
        this.host = host;
        this.topMargin = topMargin;
        this.leftMargin = leftMargin;
    }

    @Override
    public void run() {
        host.layoutParams = (ViewGroup.MarginLayoutParams) host.getLayoutParams();
        host.layoutParams.topMargin = topMargin;
        host.layoutParams.leftMargin = leftMargin;
        host.setLayoutParams(host.layoutParams);
    }
}
