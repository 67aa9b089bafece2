/*
 * Places an order for the game with the channel server. Once the server returns an order id and a
 * pay page, it opens that page in the SDK's web view and reports the order to the listener. The
 * order mixes the logged-in account, read from the preferences, with the role, server and product
 * values the game passes. Outcomes reach the listener on the main thread: paymentSuccess once the
 * order exists, and paymentError for an unparsable reply, a code other than 1, missing data, or a
 * network error.
 */
package com.game.sdk.utils;

import android.app.Activity;

import com.game.sdk.api.bean.PaymentCallbackInfo;
import com.game.sdk.api.bean.PaymentErrorMsg;
import com.game.sdk.login.UserInfoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The channel's payment: places the order with the channel server (pay/createOrder) and opens the
 * page that collects it. Whether it was paid reaches the game's server by the channel's notice,
 * not through this listener.
 */
public class BTSDKManager {
    private static BTSDKManager btsdkManager;

    public static BTSDKManager getInstance() {
        if (btsdkManager == null) {
            btsdkManager = new BTSDKManager();
        }
        return btsdkManager;
    }

    /**
     * @param money amount in yuan
     * @param attach sent back to the game's server with the channel's notice
     */
    public void showPay(final Activity activity, String roleId, final int money, String serverId, String productName,
                        String productDesc, String attach, final OnPaymentListener listener) {
        // Account fields come straight from the preferences, so they are whatever the last stored
        // login left there.
        Map<String, Object> order = new HashMap<>();
        order.put("username", PreferenceManager.getInstance().getUserName());
        order.put("token", PreferenceManager.getInstance().getAccessToken());
        order.put("game_id", PreferenceManager.getInstance().getGameId());
        order.put("appid", PreferenceManager.getInstance().getGameAppid());
        order.put("role_id", roleId);
        order.put("server_id", serverId);
        // Sent as the integer the caller gave, in yuan, with no conversion.
        order.put("money", money);
        order.put("product_name", productName);
        order.put("product_desc", productDesc);
        order.put("attach", attach);
        // Observed on the main thread because the success path starts an activity.
        UserInfoManager.getInstance().getApi().createOrder(order).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String body) {
                        JSONObject reply;
                        try {
                            reply = new JSONObject(body);
                        } catch (Exception e) {
                            listener.paymentError(error("bad reply"));
                            return;
                        }
                        JSONObject data = reply.optJSONObject("data");
                        // Needs both code 1 and a data object; e.g. {"code":1} with no data is
                        // reported as a failure with the fixed default text, because msg is
                        // missing.
                        if (reply.optInt("code") != 1 || data == null) {
                            listener.paymentError(error(reply.optString("msg", "下单失败")));
                            return;
                        }
                        PaymentCallbackInfo info = new PaymentCallbackInfo();
                        info.setOrderId(data.optString("order_id"));
                        info.setMoney(money);
                        info.setPayUrl(data.optString("pay_url"));
                        // The third argument is true whenever the current orientation is not
                        // portrait.
                        PageJumpUtil.jumpWebViewActvity(activity, info.getPayUrl(),
                                !DevicesUtil.isScreenOriatationPortrait(activity));
                        // Called right after the page opens, before the user has paid anything.
                        listener.paymentSuccess(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // valueOf turns a null exception message into the text "null" rather than
                        // passing null on.
                        listener.paymentError(error(String.valueOf(throwable.getMessage())));
                    }
                });
    }

    /**
     * Wraps a text in the listener's error type; only the message is set.
     */
    private static PaymentErrorMsg error(String msg) {
        PaymentErrorMsg paymentErrorMsg = new PaymentErrorMsg();
        paymentErrorMsg.setMsg(msg);
        return paymentErrorMsg;
    }

    public interface OnPaymentListener {
        void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

        void paymentError(PaymentErrorMsg paymentErrorMsg);
    }
}
