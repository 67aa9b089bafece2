/*
 * Processes a check response. For type 1, each entry flagged isReturn is reported as a purchase,
 * and the ids of those entries are sent together in a follow-up pay-info request. For type 2, a
 * registration is made for the callback's id when the response is flagged. Other types are
 * silently ignored, and a failed or data-less result is only logged.
 */
package com.ralveto.utils;

import android.util.Log;

import com.ralveto.analysis.AnalysisImpl;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.ReturnInfo;
import com.ralveto.remote.bean.ReturnResponse;

import java.util.List;

class OrderCheckResultHandler implements Runnable {
    final OrderCheckCallback callback;
    final BaseData<ReturnResponse> result;

    OrderCheckResultHandler(OrderCheckCallback callback, BaseData<ReturnResponse> result) {
        this.callback = callback;
        this.result = result;
    }

    public void run() {
        String msg;
        if (result.result && result.data != null) {
            //订单check
            if (result.data.type == 1) {
                List<ReturnInfo> returnInfos = result.data.data;
                if (returnInfos != null) {
                    // Collects the ids of returned orders with a comma after each one; for
                    // example, orders 11 and 12 build "11,12,".
                    StringBuffer orderIds = new StringBuffer();
                    for (ReturnInfo returnInfo : returnInfos) {
                        if (returnInfo != null) {
                            msg = "order check result " + returnInfo.toString();
                            Log.i("sendCheck", msg);
                            if (returnInfo.isReturn) {
                                callback.owner.reportPurchaseAl(callback.context, returnInfo);
                                orderIds.append(returnInfo.orderId).append(",");
                                msg = "order check had send pay";
                            } else {
                                msg = "check no need send pay";

                            }
                        } else {
                            msg = "check no need send pay info is null";

                        }
                        // Logs the outcome for each entry; a returned order gets this line after
                        // the line that logs the entry itself.
                        Log.i("sendCheck", msg);
                    }
                    // Runs only if at least one order was returned. It drops the trailing comma,
                    // turning "11,12," into "11,12", and sends the list along with the id the
                    // check was made for.
                    if (orderIds.length() > 0) {
                        orderIds.deleteCharAt(orderIds.length() - 1);
                        callback.owner.requestPayInfo(callback.context, callback.orderId, orderIds.toString());
                    }
                } else {
                    msg = "check no need send pay returnInfos is null";
                    Log.i("sendCheck", msg);
                }
            }
            //注册check
            else if (result.data.type == 2) {
                try {
                    if (result.data.isReturn) {
                        // Registers using the orderId stored in the callback.
                        AnalysisImpl.register(callback.orderId);
                        msg = "register check had send register "+callback.orderId;
                    } else {
                        msg = "check no need send register";
                    }
                    Log.i("sendCheck", msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "check fail " + e.getMessage();
                    Log.i("sendCheck", msg);
                }
            }
        } else {
            msg = "check no need send";
            Log.i("sendCheck", msg);
        }
    }
}
