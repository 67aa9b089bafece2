/*
 * Checked exception adding nothing to Exception; each constructor passes its message and cause
 * straight to the matching superclass constructor.
 */
package com.game.utils;

public class RHExcaption extends Exception {
    public RHExcaption() {
        super();
    }

    public RHExcaption(String detailMessage) {
        super(detailMessage);
    }

    public RHExcaption(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public RHExcaption(Throwable throwable) {
        super(throwable);
    }
}
