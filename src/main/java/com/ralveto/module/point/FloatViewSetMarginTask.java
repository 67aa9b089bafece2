/*
 * Posted Runnable that re-reads the host's layout params into marginParams, sets the given top and
 * left margins and applies them. The constructor takes top before left, which matches
 * FloatViewV2.setMargin.
 */
package com.ralveto.module.point;

import android.view.ViewGroup;

class FloatViewSetMarginTask implements Runnable {
    final FloatViewV2 host;
    final int topMargin;
    final int leftMargin;

    FloatViewSetMarginTask(FloatViewV2 host, int topMargin, int leftMargin) {
        this.host = host;
        this.topMargin = topMargin;
        this.leftMargin = leftMargin;
    }

    @Override
    public void run() {
        host.marginParams = (ViewGroup.MarginLayoutParams) host.getLayoutParams();
        host.marginParams.topMargin = topMargin;
        host.marginParams.leftMargin = leftMargin;
        host.setLayoutParams(host.marginParams);
    }
}
