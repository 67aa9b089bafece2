/*
 * Holds a dialog payload, a message, a code, and a status that starts at zero.
 */
package com.ralveto.controller;

class DialogParams {
    Object data;
    int status = 0;
    String message;
    int code;
}
