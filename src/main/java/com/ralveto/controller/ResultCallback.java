package com.ralveto.controller;

/**
 * Reports an operation's outcome with a message.
 */
public interface ResultCallback {
    void onResult(boolean success, String message);
}
