/*
 * Cancellable, copyable asynchronous request reporting to an ApiCallback; subscribe just calls
 * enqueue.
 */
package com.ralveto.remote.api;

public interface ApiCall<T> {
    void cancel();
    <R> void enqueue(ApiCallback<R> callback);
    default <R> void subscribe(ApiCallback<R> callback) { enqueue(callback); }
    ApiCall<T> copy();
}
