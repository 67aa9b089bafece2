/*
 * Sends the order-creation request on the client's shared call. OrderCallback carries the reply
 * back to the client together with this task's context and payment info.
 */
package com.velsatro.sdk;

import android.content.Context;

import com.ralveto.pay.CfPaymentInfo;

import okhttp3.Call;

class OrderTask implements Runnable {

    final BaseSdkClient channel;
    final Context context;
    final CfPaymentInfo paymentInfo;
    final Call call;

    OrderTask(BaseSdkClient channel, Context context, CfPaymentInfo paymentInfo) {
        this.channel = channel;
        this.context = context;
        this.paymentInfo = paymentInfo;
        // Unlike the other tasks, this one takes its call from the client's field when the task is
        // built, instead of receiving it as an argument.
        this.call = channel.call;
    }

    @Override
    public void run() {
        // This order request passes true to getUrl, where the other tasks pass false.
        final String apiUrl = HostManager.getInstance().getUrl("/channel/App/order", true);
        call.enqueue(new OrderCallback(this, apiUrl));
    }

}
