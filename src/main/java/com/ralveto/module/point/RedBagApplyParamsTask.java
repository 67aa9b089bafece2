/*
 * Runnable that reapplies the layout params cached on a FloatRedBagView, and is skipped when
 * nothing is cached.
 */
package com.ralveto.module.point;

class RedBagApplyParamsTask implements Runnable {
    final FloatRedBagView host;

    RedBagApplyParamsTask(FloatRedBagView host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.layoutParams != null) {
            host.setLayoutParams(host.layoutParams);
        }
    }
}
