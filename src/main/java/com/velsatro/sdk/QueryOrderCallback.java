/*
 * Delivers an order-status reply to the caller's OrderStatusCallback as order id and status. A
 * null result, null data or null callback ends the call without any notice. Network failures go
 * through the base handling and are then logged.
 */
package com.velsatro.sdk;

import android.util.Log;

import com.velsatro.rh.bean.ApiResult;
import com.velsatro.rh.bean.OrderStatus;

import java.io.IOException;

import okhttp3.Call;

class QueryOrderCallback extends JsonCallback2<OrderStatus> {
    final QueryOrderTask task;

    QueryOrderCallback(QueryOrderTask task, String url) {
        super(url);
        this.task = task;
    }

    @Override
    public void onResult(ApiResult<OrderStatus> result) {
        if (result == null) {
            return;
        }
        final OrderStatus r = result.getData();
        if (r == null) {
            return;
        }
        if (task.callback != null) {
            task.callback.onGot(r.orderId, r.status);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The base failure handling runs first, then the message is logged under the BLEND tag and
        // the stack trace is printed.
        super.onFailure(call, e);
        Log.v("BLEND", e.getMessage());
        e.printStackTrace();
    }
}
