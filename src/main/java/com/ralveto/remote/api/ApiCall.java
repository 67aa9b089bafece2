package com.ralveto.remote.api;

public interface ApiCall<T> {
    void cancel();
    <R> void enqueue(ApiCallback<R> callback);
    ApiCall<T> copy();
}
