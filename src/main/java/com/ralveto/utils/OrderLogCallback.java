/*
 * Callback for posting an order log for a comma-separated list of ids. A successful result is
 * logged together with those ids, while errors and completion are ignored.
 */
package com.ralveto.utils;

import android.util.Log;

import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.api.model.SessionInfo;

class OrderLogCallback extends ApiCallback<SessionInfo>{
    final PaymentReporter owner;
    final String orderIds;

    OrderLogCallback(PaymentReporter owner, String appId, String appKey,String orderIds) {
        super(appId, appKey);
        this.owner = owner;
        this.orderIds = orderIds;
    }


    @Override
    public void onCompleted() {
    }


    @Override
    public void onError(Throwable e) {

    }


    @Override
    public void onNext(BaseData<SessionInfo> response) {
        // A response with a false result produces no log, just like an error.
        if (response.isResult()) {
            Log.i("sendCheck", "post order log succeed ids:"+orderIds);
        }
    }
}
