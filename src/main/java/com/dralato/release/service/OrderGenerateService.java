/*
 * Payment result listener: an order id on success, a message on failure.
 */
package com.dralato.release.service;

public interface OrderGenerateService {
    interface OrderGenerateListener {
        void onSuccess(String orderId);
        void onFail(String msg);
    }
}
