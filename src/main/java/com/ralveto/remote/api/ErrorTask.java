/*
 * Hands the stored Throwable to onError; an Exception thrown by the listener is printed instead of
 * reaching the executor that runs this task.
 */
package com.ralveto.remote.api;

class ErrorTask implements Runnable {
    final ApiCallImpl owner;
    final ApiCallback callback;
    final Throwable error;

    ErrorTask(ApiCallImpl owner, ApiCallback callback, Throwable error) {
        this.owner = owner;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        try {
            callback.onError(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
