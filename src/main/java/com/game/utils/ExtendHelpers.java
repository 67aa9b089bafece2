/*
 * Forwards an order-status query, with its context and callback, unchanged to the shared SdkFacade
 * instance.
 */
package com.game.utils;

import android.content.Context;

import com.velsatro.sdk.SdkFacade;
import com.velsatro.rh.bean.OrderStatusCallback;

public class ExtendHelpers {
    public static void queryOrder(Context ctx, String orderId, OrderStatusCallback orderStatusCallback) {
        SdkFacade.getInstance().queryOrder(ctx, orderId, orderStatusCallback);
    }
}
