/*
 * Timer task that runs on the Timer's thread and sends message 100 to the host's handler, so the
 * docking work runs on the handler's thread.
 */
package com.ralveto.module.point;

import android.os.Message;

import java.util.TimerTask;

class FloatViewTickTask extends TimerTask {

    final FloatViewV2 host;

    FloatViewTickTask(FloatViewV2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        Message message = host.handler.obtainMessage();
        message.what = 100;
        host.handler.sendMessage(message);
    }
}
