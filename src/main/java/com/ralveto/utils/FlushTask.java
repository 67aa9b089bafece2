/*
 * Runnable that makes its PaymentReporter send pending payments using the reporter's stored
 * context.
 */
package com.ralveto.utils;

class FlushTask implements Runnable {
    final PaymentReporter owner;

    FlushTask(PaymentReporter owner) {
        this.owner = owner;
    }

    public void run() {
        owner.sendPendingPayments(owner.context);
    }
}
