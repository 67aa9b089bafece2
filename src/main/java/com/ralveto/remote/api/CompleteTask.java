/*
 * Invokes onCompleted on the executor, printing any Exception it throws so that a failing listener
 * does not escape into the executor.
 */
package com.ralveto.remote.api;

class CompleteTask implements Runnable {
    final ApiCallImpl owner;
    final ApiCallback callback;

    CompleteTask(ApiCallImpl owner, ApiCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        try {
            callback.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
