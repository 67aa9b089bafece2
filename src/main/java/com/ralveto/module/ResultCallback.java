package com.ralveto.module;

/**
 * Delivers a single result of type T to the caller.
 */
public interface ResultCallback<T> {
     void onResult(T data);
}
