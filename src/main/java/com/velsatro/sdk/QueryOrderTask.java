/*
 * Enqueues the order-status query on a prepared call, keeping the caller's callback for
 * QueryOrderCallback to notify.
 */
package com.velsatro.sdk;

import com.velsatro.rh.bean.OrderStatusCallback;

import okhttp3.Call;

class QueryOrderTask implements Runnable {

    final BaseSdkClient channel;
    final Call call;
    /**
     * May be null, in which case the reply is read and then dropped.
     */
    final OrderStatusCallback callback;

    QueryOrderTask(BaseSdkClient channel, Call call, OrderStatusCallback callback) {
        this.channel = channel;
        this.call = call;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String apiUrl = HostManager.getInstance().getUrl("/channel/app/queryOrder", false);
        call.enqueue(new QueryOrderCallback(this, apiUrl));
    }

}
