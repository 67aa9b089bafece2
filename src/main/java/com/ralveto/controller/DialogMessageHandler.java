/*
 * Main-looper handler for DialogQueueManager. A MSG_SHOW_NEXT message asks the manager for the
 * next queued dialog. Any other message whose obj is DialogParams is dispatched directly, without
 * passing through the queue or the showing check.
 */
package com.ralveto.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DialogMessageHandler extends Handler {
    final DialogQueueManager owner;

    DialogMessageHandler(DialogQueueManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == DialogQueueManager.MSG_SHOW_NEXT) {
            owner.showNext();
        } else if (msg.obj instanceof DialogParams) {
            owner.dispatch((DialogParams) msg.obj);
        }
    }
}
