/*
 * Handles the server's list of order records. Each record with status 0 or 3 is reported as a
 * purchase through the owner and marked with state 1. The whole list, whether reported or not, is
 * then saved through UserLocalStore.
 */
package com.ralveto.utils;

import android.content.Context;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.OrderStatusDao;

import java.util.List;

class RecordListCallback extends ApiCallback<List<OrderStatusDao>> {
    final PaymentReporter owner;
    final Context context;

    RecordListCallback(PaymentReporter owner, String appId, String appKey, Context context) {
        super(appId, appKey);
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void onCompleted() {
    }


    @Override
    public void onError(Throwable e) {
        // Errors go to Logger, whose methods are empty, so a failure leaves no trace.
        Logger.logErrorText(e.getMessage());

    }


    @Override
    public void onNext(BaseData<List<OrderStatusDao>> response) {
        if (response.isResult() && response.data != null) {
            for (OrderStatusDao store : response.data) {
                if (store.status == 3 || store.status == 0) {// 未上报
                    owner.reportPurchase(context, store);
                    // Marks the record inside the list that is about to be saved, so the stored
                    // copy shows it as reported.
                    store.state = 1;
                }

            }
            UserLocalStore.saveOrders(context, response.data);
        }
    }

}
