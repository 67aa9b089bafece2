/*
 * Declares message and error display for a view typed by PaymentCallback.
 */
package com.ralveto.module.coupon.contract;

import com.ralveto.module.ResultCallback;

public interface CouponView extends ResultCallback<PaymentCallback> {
    void showMessage(String title, String message);

    void showError(String message);
}
