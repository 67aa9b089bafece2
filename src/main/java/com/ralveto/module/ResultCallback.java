package com.ralveto.module;

/**
 * Hands the presenter (or view) of type T to its counterpart.
 */
public interface ResultCallback<T> {
     void setPresenter(T data);
}
