/*
 * Runnable that, when run, passes its stored callback to the owner's handleFailure method.
 */
package com.ralveto.module.point;

class FailureTask implements Runnable {
    final FloatManager owner;
    final TaskCallback callback;

    FailureTask(FloatManager owner, TaskCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.handleFailure(callback);
    }
}
