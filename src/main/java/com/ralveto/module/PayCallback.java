/*
 * Declares two no-argument notifications, onCancel and onConfirm, for implementers.
 */
package com.ralveto.module;

public interface PayCallback {
    public void onCancel();

    public void onConfirm();
}
