/*
 * Declares one no-argument method, onResult, that implementers supply.
 */
package com.ralveto.module.coupon.callback;

public interface ResultCallback {

    void onResult();
}
