/*
 * Run through post, this task caches the host's layout params as marginParams and places the view
 * at the left edge at half the screen height; a 1920 px tall screen gives a top margin of 960.
 */
package com.ralveto.module.point;

import android.view.ViewGroup;

class FloatViewInitParamsTask implements Runnable {
    final FloatViewV2 host;

    FloatViewInitParamsTask(FloatViewV2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.marginParams = (ViewGroup.MarginLayoutParams) host.getLayoutParams();
        host.marginParams.topMargin = host.screenHeight /2;
        host.marginParams.leftMargin = 0;
        host.setLayoutParams(host.marginParams);
    }
}
