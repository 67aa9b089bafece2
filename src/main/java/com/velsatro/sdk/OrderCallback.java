/*
 * Turns the order-creation reply into an onPayComplete call, using code 6 for failure and 5 for
 * success. A real order id is copied into the payment info as its bill number.
 */
package com.velsatro.sdk;

import android.text.TextUtils;

import com.velsatro.rh.bean.ApiResult;
import com.velsatro.rh.bean.JsonParsable;
import com.velsatro.rh.bean.PayMessage;

class OrderCallback extends JsonCallback2<PayMessage> {
    final OrderTask task;

    OrderCallback(OrderTask task, String url) {
        super(url);
        this.task = task;
    }

    @Override
    public void onResult(ApiResult<PayMessage> result) {
        // A failed request reaches the client with no PayMessage, and InitDelegate then reports it
        // through onError.
        if (!result.isSuccess()) {
            task.channel.onPayComplete(task.context, 6, result.getMsg(), task.paymentInfo, null);
            return;
        }
        final JsonParsable data = result.getData();
        if (data != null && data instanceof PayMessage) {
            final PayMessage r = (PayMessage) data;
            // An empty order id counts as failure and is reported with a null entity.
            if (TextUtils.isEmpty(r.getOrderId())) {
                r.setResult(false);
                task.channel.onPayComplete(task.context, 6, "orderId is null", task.paymentInfo, null);
            } else {
                // An order id of "0" is still reported as success but does not overwrite the bill
                // number.
                if (!"0".equals(r.getOrderId())) {
                    task.paymentInfo.setBillNo(r.getOrderId());
                }
                task.channel.onPayComplete(task.context, 5, "", task.paymentInfo, r);
            }
        } else {
            // Success without a PayMessage payload is reported with code 6 and a new entity
            // carrying the server message. InitDelegate routes code 6 to onError whatever the
            // entity holds.
            final PayMessage r = new PayMessage();
            r.setMsg(result.getMsg());
            r.setResult(false);
            task.channel.onPayComplete(task.context, 6, "", task.paymentInfo, r);
        }
    }
}
