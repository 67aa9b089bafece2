/*
 * Runnable that invokes the stored callback's onSuccess directly on the thread that runs it.
 */
package com.ralveto.module.point;

class SuccessTask implements Runnable {
    final FloatManager owner;
    final TaskCallback callback;

    SuccessTask(FloatManager owner, TaskCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onSuccess();
    }
}
