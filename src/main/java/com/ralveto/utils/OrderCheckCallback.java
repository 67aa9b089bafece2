/*
 * Receives the server's answer to a check for one id. It logs failures and wraps each response in
 * an OrderCheckResultHandler, which it posts to the owning PaymentReporter's handler, so the
 * processing runs wherever that handler runs.
 */
package com.ralveto.utils;

import android.content.Context;
import android.util.Log;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.ReturnResponse;

class OrderCheckCallback extends ApiCallback<ReturnResponse> {
    final PaymentReporter owner;
    final Context context;
    final String orderId;

    /**
     * appId and appKey go to the ApiCallback base; the context and orderId are kept for the result
     * handler.
     */
    OrderCheckCallback(PaymentReporter owner, String appId, String appKey, Context context, String orderId) {
        super(appId, appKey);
        this.owner = owner;
        this.context = context;
        this.orderId = orderId;
    }


    @Override
    public void onCompleted() {}


    @Override
    public void onError(Throwable e) {
        Log.i("sendCheck", "check fail " + e.getMessage());
        e.printStackTrace();
    }


    @Override
    public void onNext(BaseData<ReturnResponse> response) {
        // Any exception while building or posting the handler is printed and swallowed, so it
        // never reaches the caller.
        try {
            OrderCheckResultHandler handler = new OrderCheckResultHandler(this, response);
            owner.handler.post(handler);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
