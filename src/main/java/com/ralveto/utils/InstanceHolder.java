/*
 * Holds the single PaymentReporter, which is created when this class is first initialized.
 */
package com.ralveto.utils;

class InstanceHolder {
    public static PaymentReporter instance = new PaymentReporter();
}
