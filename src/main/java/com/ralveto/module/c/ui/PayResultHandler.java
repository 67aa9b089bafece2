/*
 * Handles pay-result messages for OrderFragment: only what 1 is acted on, with msg.obj read as a
 * string map and wrapped in a PayResult.
 */
package com.ralveto.module.c.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralveto.utils.PayResult;

import java.util.Map;

class PayResultHandler extends Handler {

    OrderFragment fragment;

    PayResultHandler(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                payResult.getMemo();
                String resultStatus = payResult.getResultStatus();
                String resultInfo = payResult.getResultInfo();
                // Example: status "9000" finishes the activity, while status "6001" with info "x"
                // toasts "支付失败:6001 信息:x.." instead. Other what values fall through the switch
                // untouched.
                if (TextUtils.equals(resultStatus, "9000")) {
                    fragment.finishActivity();
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    fragment.toast(String.format("支付失败:%s 信息:%s..", resultStatus, resultInfo));
                }
                break;
            }
        }
    }

}
