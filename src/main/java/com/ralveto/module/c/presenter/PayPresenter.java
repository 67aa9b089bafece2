/*
 * Drives the cashier flow for a PayView: loading vouchers, loading pay channels for an order,
 * placing a unified order, submitting a payment and querying platform coins. Each action builds
 * parameters from a PaymentInfo, stores the call in request so that onCancel reaches the latest
 * one, and enqueues a subscriber. That subscriber hands the response back to a handle method here.
 * The handle methods ignore a null view or result, show the data on success, and otherwise either
 * map a status code to a view state or show the server message. The paymentInfo field is set only
 * by onPayConfigConfirm.
 */
package com.ralveto.module.c.presenter;

import android.content.Context;

import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.module.coupon.CouponHelper;
import com.ralveto.module.coupon.contract.PayActionCallback;
import com.ralveto.module.coupon.contract.PayView;
import com.ralveto.remote.PayRequest;
import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.SignedParamBuilder;
import com.ralveto.remote.api.Signer;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.BaseDao;
import com.ralveto.remote.bean.CouponInfo;
import com.ralveto.remote.bean.MoneyInfo;
import com.ralveto.remote.bean.PayCallbackInfo;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.PayTypeListDao;
import com.ralveto.remote.bean.VoucherInfo;
import com.ralveto.remote.bean.WxPayInfo;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.utils.Logger;
import com.ralveto.utils.UserLocalStore;

import java.util.HashMap;
import java.util.List;

public class PayPresenter implements PayActionCallback {

    Signer api;
    PayView view;
    PaymentInfo paymentInfo;
    private ApiCall request;
    /**
     * These two subscribers are created once and reused for every onPayConfigConfirm call, unlike
     * the per-call subscribers built in the other actions.
     */
    private ApiCallback<PayCallbackInfo> channelSubscriber = new CouponResultSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken);
    private ApiCallback<WxPayInfo> couponSubscriber = new CouponListSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken);

    public PayPresenter(PayView view) {
        view.setPresenter(this);
        this.view = view;
        api = com.ralveto.remote.api.RequestParams.getInstance().newSigner(SignedParamBuilder.class);
    }

    /**
     * Success shows the message and records the bill from the callback data. Failure sets a view
     * state for codes 1 to 3, or else shows the message as an error.
     */
    void handleCouponResult(BaseData<PayCallbackInfo> result) {
        if (view != null) {
            if (result != null) {
                if (result.isResult()) {
                    view.showResult(result.getMsg());
                    openCallbackPage(result.data);
                } else {
                    if (result.getData() != null && handleStatusCode(result.getData())) {
                    } else
                        view.showError(result.getMsg());

                }

            }

        }
    }

    /**
     * On success the WxPayInfo goes straight to showRechargeInfo, and no order is recorded here.
     */
    void handleCouponListResult(BaseData<WxPayInfo> result) {
        if (view != null) {
            if (result != null) {
                if (result.isResult()) {
                    view.showRechargeInfo(result.getData());
                } else {
                    if (result.getData() != null && handleStatusCode(result.getData())) {
                    } else
                        view.showError(result.getMsg());

                }

            }

        }
    }

    /**
     * Chooses the applicable voucher with the largest money; on a tie the earlier one stays,
     * because the comparison is strict. For example, applicable vouchers of 5 and 10 plus an
     * inapplicable 20 give 10. If none apply, or either argument is null, showCoupon receives
     * null.
     */
    private void selectBestCoupon(VoucherInfo data, PaymentInfo paymentInfo) {
        CouponInfo bestCoupon = null;
        if (data != null && paymentInfo != null) {
            for (CouponInfo coupon : data.getVoucher()) {
                if (CouponHelper.isCouponApplicable(coupon, paymentInfo)) {
                    if (bestCoupon == null || coupon.getMoney() > bestCoupon.getMoney()) {
                        bestCoupon = coupon;
                    }
                }
            }
        }
        view.showCoupon(bestCoupon);
    }

    /**
     * 打开支付页面
     */
    private void openCallbackPage(PayCallbackInfo data) {
        // Needs both the order stored by onPayConfigConfirm and the callback data; the bill is
        // saved with the amount before any coupon.
        if(paymentInfo!=null&&data!=null){
            UserLocalStore.insertOrder(view.getActivity(), data.getBillno(), paymentInfo.getAmount() + "", 1, 0);
        }
    }

    /**
     * The channel list is read from the payTypes field of the body, while a null body shows the
     * message as an error.
     */
    void handlePayTypes(BaseData<PayTypeListDao> result) {
        if (view != null) {
            if (result != null) {
                if (result.getData() != null) {
                    List<PayConfig> payList = result.getData().payTypes;
                    dispatchPayTypes(result.getMsg(), payList);
                } else {
                    view.showError(result.getMsg());
                }

            }

        }
    }

    /**
     * Runs the best-coupon pick before showOrderDetail, using the PaymentInfo carried by the
     * subscriber. A null body still reaches both calls, and selectBestCoupon then shows no coupon.
     */
    void handleVoucherResult(BaseData<VoucherInfo> result, PaymentInfo paymentInfo) {
        Logger.logDebug(result);
        if (view != null) {
            if (result != null) {
                selectBestCoupon(result.getData(), paymentInfo);
                view.showOrderDetail(result.getData(), result.getMsg());
            }

        }
    }

    /**
     * 展示支付通道列表；
     */
    private void dispatchPayTypes(String msg, List<PayConfig> payList) {
        // A null list shows the server message and an empty list shows a fixed load-failure text;
        // only a non-empty list reaches showPayTypes.
        if (payList == null) {
            view.showError(msg);
        } else {
            if (payList.size() > 0) {
                view.showPayTypes(msg, payList);
            } else {
                view.showError("加载数据失败");
            }
        }
    }

    // 将服务端返回的状态码转换为界面状态
    private boolean handleStatusCode(BaseDao data) {
        if (data != null) {
            // Codes 1, 2 and 3 become view states 3, 5 and 4. Other codes return false, so the
            // caller shows the message.
            if (data.code == 1) {
                view.showState(3);
                return true;

            } else if (data.code == 2) {
                view.showState(5);
                return true;

            } else if (data.code == 3) {
                view.showState(4);
                return true;
            }
        }
        return false;
    }

    /**
     * Subtracts the coupon's money whenever a coupon is set, with no applicability check. For
     * example, 50 with a coupon of 5 gives 45, and null input gives 0.
     */
    private float calculateDiscountedAmount(PaymentInfo paymentInfo1) {
        float amount = 0f;
        if (paymentInfo1 != null) {
            if (paymentInfo1.getCoupon() != null) {
                amount = paymentInfo1.getAmount() - paymentInfo1.getCoupon().getMoney();
            } else {
                amount = paymentInfo1.getAmount();
            }
        }
        return amount;
    }

    /**
     * Works like handlePayTypes, except that the body itself is the list.
     */
    void handlePayConfigList(BaseData<List<PayConfig>> data) {
        if (view != null) {
            if (data != null) {
                if (data.getData() != null) {
                    List<PayConfig> payList = data.getData();
                    dispatchPayTypes(data.getMsg(), payList);
                } else {
                    view.showError(data.getMsg());
                }
            }

        }
    }

    /**
     * Receives the platform-coin query result and, on success, passes the MoneyInfo to
     * showCouponInfo.
     */
    final void handleChannelList(BaseData<MoneyInfo> result) {
        if (view != null) {
            if (result != null) {
                if (result.isResult()) {
                    view.showCouponInfo(result.getData());
                } else {
                    view.showError(result.getMsg());
                }
            }

        }
    }

    /**
     * On success the body string, not the message, is passed to showResult.
     */
    final void handleStringResult(BaseData<String> result) {
        if (view != null) {
            if (result != null) {
                if (result.isResult()) {
                    view.showResult(result.getData());
                } else {
                    view.showError(result.getMsg());
                }
            }

        }
    }

    @Override
    public void onConfirm() {

    }
    /**
     * 加载可用代金券
     */
    @Override
    public void pay(Context context, PaymentInfo paymentInfo) {
        // The PaymentInfo travels in a fresh PayInfoSubscriber, so the voucher response is matched
        // to this order.
        HashMap<String, Object> stringObjectHashMap = RequestParams.udidUidParams(context, paymentInfo.getAppId(), paymentInfo.getUid(), AppConfig.ver_id);
        request = PayRequest.getInstance().requestSJVoucher(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), stringObjectHashMap);
        request.enqueue(new PayInfoSubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken, paymentInfo));
    }

    /**
     * load the payment channels for the given order
     */
    @Override
    public void payWithOrder(Context context, String orderNum, String billNum, PaymentInfo paymentInfo) {
        HashMap<String, Object> stringObjectHashMap = RequestParams.chargeParams(context, paymentInfo.getAppId(), paymentInfo.getAmount() + "", orderNum, billNum, paymentInfo.getUid());
        request = PayRequest.getInstance().requestPayConfig(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), stringObjectHashMap);
        // A non-zero rhAppid expects a PayTypeListDao wrapper and zero expects a bare list; both
        // paths end in dispatchPayTypes.
        if (AppConfig.rhAppid != 0){
            request.enqueue(new ChannelSubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
        }else {
            request.enqueue(new PayConfigListSubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
        }

    }

    /**
     * submit the payment
     */
    @Override
    public void onPaymentConfirm(PaymentInfo paymentInfo) {
        HashMap<String, Object> stringObjectHashMap = RequestParams.paymentParams(paymentInfo);
        request = PayRequest.getInstance().requestPayVoucher(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), stringObjectHashMap);
        request.enqueue(new StringResultSubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    /**
     * query the platform coins
     */
    @Override
    public void onPaymentResult(PaymentInfo paymentInfo, String billNo) {
        // Queries for the coupon-adjusted amount of this order and bill number.
        HashMap<String, Object> stringObjectHashMap = RequestParams.amountParams(paymentInfo.getUid(), calculateDiscountedAmount(paymentInfo), paymentInfo.getAppId(), billNo);
        request = PayRequest.getInstance().requestVirtualMoney(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), stringObjectHashMap);
        request.enqueue(new PlatformCoinSubscriber(this, paymentInfo.getAppKey(), AppConfig.EncryptToken));
    }

    /**
     * 用户确认支付的参数，根据不同渠道
     */
    @Override
    public void onPayConfigConfirm(PayConfig payConfig, PaymentInfo paymentInfo1) {
        // Stored so that openCallbackPage can record the bill when the channelSubscriber result
        // succeeds.
        paymentInfo=paymentInfo1;
        // Uses the same arithmetic as calculateDiscountedAmount: 100 with a coupon of 10 is sent
        // as 90, with no applicability check.
        float discountedAmount=paymentInfo1.getCoupon()!=null?(paymentInfo1.getAmount() - paymentInfo1.getCoupon().getMoney()):paymentInfo1.getAmount();
        HashMap<String, Object> stringObjectHashMap = RequestParams.fullOrderParams(AppConfig.payAppId, paymentInfo1, discountedAmount, payConfig.encodeNData());
        request = PayRequest.getInstance().requestUnifiedPay(paymentInfo1.getUid(), paymentInfo1.getAppId() + "", paymentInfo1.getAppKey(), stringObjectHashMap);
        // The pay classes give and platform report through channelSubscriber, while a weixin or
        // shengpay NPayClass reports through couponSubscriber.
        if ("give".equals(payConfig.getPayClass()) || "platform".equals(payConfig.getPayClass())) {
            request.enqueue(channelSubscriber);
        } else if (AppConfig.PAY_WEIXIN.equals(payConfig.getNPayClass())||"shengpay".equals(payConfig.getNPayClass())) {
            request.enqueue(couponSubscriber);
        }
    }

    /**
     * 取消当前请求；
     */
    @Override
    public void onCancel() {
        // Cancels whichever call an action method stored last.
        if (request != null) {
            request.cancel();
        }
    }


}
