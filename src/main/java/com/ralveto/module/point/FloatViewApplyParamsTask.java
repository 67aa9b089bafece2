/*
 * Posted Runnable that pushes the host's cached marginParams back into the view as its layout
 * params.
 */
package com.ralveto.module.point;

class FloatViewApplyParamsTask implements Runnable {

    final FloatViewV2 host;

    FloatViewApplyParamsTask(FloatViewV2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.setLayoutParams(host.marginParams);
    }
}
