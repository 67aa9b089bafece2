/*
 * Delayed Runnable that starts the host's tips fade-out animation.
 */
package com.ralveto.module.point;

class FloatViewFadeTipsTask implements Runnable {
    final FloatViewV2 host;

    FloatViewFadeTipsTask(FloatViewV2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.fadeOutTips();
    }
}
