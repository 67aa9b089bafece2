package com.velsatro.sdk;

import android.content.Context;

import com.ralveto.pay.CfPaymentInfo;

class OrderTask implements Runnable {

    final BaseSdkClient channel;
    final Context context;
    final CfPaymentInfo paymentInfo;

    OrderTask(BaseSdkClient channel, Context context, CfPaymentInfo paymentInfo) {
        this.channel = channel;
        this.context = context;
        this.paymentInfo = paymentInfo;
    }

    @Override
    public void run() {
        final String apiUrl = HostManager.getInstance().getUrl("/channel/App/order", true);
        channel.call.enqueue(new OrderCallback(this, apiUrl));
    }

}
