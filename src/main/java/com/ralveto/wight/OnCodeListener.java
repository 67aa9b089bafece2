/*
 * Callback for a code being entered and for a confirm action.
 */
package com.ralveto.wight;

public interface OnCodeListener {
    public void onCodeEntered(String code);
    public void onConfirm();
}
