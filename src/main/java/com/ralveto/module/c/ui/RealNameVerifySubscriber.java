package com.ralveto.module.c.ui;

import com.ralveto.module.RecordCallback;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.RealNameStatus;
import com.ralveto.utils.Logger;

/**
 * Subscribe result of real name verification
 */
class RealNameVerifySubscriber extends ApiCallback<RealNameStatus> {
    final CashierFragment owner;
    final RecordCallback callback;

    RealNameVerifySubscriber(CashierFragment owner, String appkey, String token, RecordCallback callback) {
        super(appkey, token);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // A network or parse error takes the same path as "no second real-name needed", so the
        // callback only gets onRecord.
        Logger.logWarnText("onError当前非第二次实名");
        callback.onRecord();
    }

    @Override
    public void onNext(BaseData<RealNameStatus> realNameStatusBaseData) {
        // User info is collected only when data is present and needFillInRealName is set; a null
        // data is treated as not needed.
        if (realNameStatusBaseData.data != null && realNameStatusBaseData.data.needFillInRealName) {
            Logger.logWarnText("当前第二次实名");
            owner.requestPayInfo(this.callback);
        } else {
            Logger.logWarnText("当前非第二次实名");
            callback.onRecord();
        }
    }
}
