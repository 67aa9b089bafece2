/*
 * Receives an order id with its integer status, the same pair of values that OrderStatus holds.
 */
package com.velsatro.rh.bean;

public interface OrderStatusCallback {
    void onGot(String orderId, int status);
}
