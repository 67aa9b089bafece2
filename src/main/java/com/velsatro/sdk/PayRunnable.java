/*
 * Main-thread step after the backend answers an order request: a rejected order shows its message
 * and sends "close" to the game, and an accepted one is paid through a channel adapter.
 */
package com.velsatro.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.ralveto.pay.CfPaymentInfo;
import com.velsatro.rh.bean.PayMessage;

class PayRunnable implements Runnable {
    final SdkCallbackImpl outer;
    final PayMessage result;
    final Context context;
    final CfPaymentInfo cost;

    PayRunnable(SdkCallbackImpl outer, PayMessage result, Context context, CfPaymentInfo cost) {
        this.outer = outer;
        this.result = result;
        this.context = context;
        this.cost = cost;
    }

    @Override
    public void run() {


        // 调渠道支付
        if (!result.isResult()) {
            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT)
                    .show();

            if (outer.callback.apiListener != null) {
                outer.callback.apiListener.onSuccess("close");
            }

        } else {
            // Without a game listener, an accepted order starts no payment. ifOpenSelf "1" routes
            // to cfAdapter and any other value to currentAdapter; context must be an Activity for
            // the cast.
            if (outer.callback.apiListener != null) {

                if ("1".equals(result.getIfOpenSelf())) {
                    outer.callback.cfAdapter.pay((Activity) context, result.getJsonObject(), cost, outer.callback.roleInfo,
                            outer.callback.apiListener);
                } else {
                    outer.callback.currentAdapter.pay((Activity) context, result.getJsonObject(), cost, outer.callback.roleInfo,
                            outer.callback.apiListener);
                }

            }
        }

    }
}
