/*
 * Places an order for the payment method chosen on a PayTypeView and turns the server's reply into
 * view updates. onPayConfigSelected stores the PaymentInfo, resolves the config and builds order
 * parameters with the coupon-adjusted amount. It then enqueues the unified-pay call and keeps it
 * in request so that onCancel can cancel it. YEEPAY configs report through ConfigSubscriber to
 * handlePayResult and all others through CouponSubscriber to handleConfigResult. On success, both
 * handlers record the bill with UserLocalStore.insertOrder before updating the view.
 */
package com.ralveto.module.c.presenter;

import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.module.coupon.CouponHelper;
import com.ralveto.module.coupon.contract.PayConfigCallback;
import com.ralveto.module.coupon.contract.PayTypeView;
import com.ralveto.remote.PayRequest;
import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.SignedParamBuilder;
import com.ralveto.remote.api.Signer;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.BaseDao;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.PayLinkInfo;
import com.ralveto.remote.bean.PayResponse;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.utils.Logger;
import com.ralveto.utils.UserLocalStore;

import java.util.HashMap;

public class PayConfigPresenter implements PayConfigCallback {
    Signer api;
    PayTypeView view;
    private ApiCall request;
    private ApiCallback<PayResponse> couponSubscriber = new CouponSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken);
    private ApiCallback<PayLinkInfo> configSubscriber = new ConfigSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken);
    /**
     * Set by onPayConfigSelected and read by launchPayPage for the stored order amount; it is null
     * until a non-null PaymentInfo has been submitted.
     */
    PaymentInfo paymentInfo;
    public PayConfigPresenter(PayTypeView view) {
        view.setPresenter(this);
        this.view = view;
        api = com.ralveto.remote.api.RequestParams.getInstance().newSigner(SignedParamBuilder.class);
    }

    /**
     * Subtracts the coupon's money only when a coupon is present and CouponHelper deems it
     * applicable. For example, an amount of 100 with an applicable coupon of 10 gives 90, while an
     * inapplicable coupon leaves 100. A null PaymentInfo yields 0.
     */
    private float calculateAmount(PaymentInfo paymentInfo1) {
        float amount = 0f;
        if (paymentInfo1 != null) {
            if (paymentInfo1.getCoupon() != null && CouponHelper.isCouponApplicable(paymentInfo1.getCoupon(), paymentInfo1)) {
                amount = paymentInfo1.getAmount() - paymentInfo1.getCoupon().getMoney();
            } else {
                amount = paymentInfo1.getAmount();
            }
        }
        return amount;
    }

    /**
     * For an Alipay config that has children, returns the first child whose pay class is
     * ALIPAY_QUICK_WEB_1 or ALIPAY_QUICK_WEB. Otherwise it returns the config itself, and null for
     * null input.
     */
    private PayConfig resolvePayConfig(PayConfig config) {
        if (config != null) {
            Logger.logWarnText("config===" + config);
            Logger.logWarnText("id===" + config.getPayId());
            if (AppConfig.ALIPAY.equals(config.getPayType()) && config.getChildren() != null) {
                for (PayConfig config1 : config.getChildren()) {
                    if (AppConfig.ALIPAY_QUICK_WEB_1.equals(config1.getPayClass()) || AppConfig.ALIPAY_QUICK_WEB.equals(config1.getPayClass())) {
                        return config1;
                    }
                }
            }
            return config;
        }
        return null;

    }

    /**
     * Records the bill number of whichever response is non-null, checking the PayResponse first,
     * together with the stored pre-coupon amount. Nothing is written while paymentInfo is unset.
     */
    private void launchPayPage(PayResponse data, PayLinkInfo data1) {
        if(paymentInfo !=null){
            if (data != null) {
                UserLocalStore.insertOrder(view.getActivity(), data.getBillNo(), paymentInfo.getAmount() + "", 1, 0);
            } else if (data1 != null) {
                UserLocalStore.insertOrder(view.getActivity(), data1.getBillNo(), paymentInfo.getAmount() + "", 1, 0);
            }
        }
    }

    /**
     * On success the order is recorded before the pay link is shown. On failure, a recognised
     * status code switches the view state instead; otherwise the server message is toasted. A null
     * view or result is ignored.
     */
    void handlePayResult(BaseData<PayLinkInfo> result) {
        if (view != null) {
            if (result != null) {
                if (result.isResult()) {
                    launchPayPage(null, result.getData());
                    view.showPayInfo(result.getData());
                } else {
                    if (result.getData() != null && handleStatusCode(result.getData())) {
                    } else
                        view.showToast(result.getMsg());
                }

            }

        }
    }

    // 将服务端返回的状态码转换为界面状态
    private boolean handleStatusCode(BaseDao data) {
        if (data != null) {
            // Codes 1, 2 and 3 map to view states 3, 5 and 4 in that order. Any other code returns
            // false, so the caller falls back to showing the message.
            if (data.code == 1) {
                view.setStatus(3);
                return true;

            } else if (data.code == 2) {
                view.setStatus(5);
                return true;

            } else if (data.code == 3) {
                view.setStatus(4);
                return true;
            }
        }
        return false;
    }

    /**
     * Follows the same flow as handlePayResult, but on success it passes the PayResponse to
     * showCouponList.
     */
    final void handleConfigResult(BaseData<PayResponse> result) {
        if (view != null) {
            if (result != null) {
                if (result.isResult()) {
                    launchPayPage(result.getData(), null);
                    view.showCouponList(result.getData());
                } else {
                    if (result.getData() != null && handleStatusCode(result.getData())) {
                    } else
                        view.showToast(result.getMsg());

                }

            }

        }
    }

    @Override
    public void onConfirm() {

    }

    /**
     * 按所选支付方式下单
     */
    @Override
    public void onPayConfigSelected(PayConfig config, PaymentInfo paymentInfo) {
        if (paymentInfo != null) {
            this.paymentInfo = paymentInfo;
            PayConfig resolvedConfig = resolvePayConfig(config);
            HashMap<String, Object> stringObjectHashMap = RequestParams.fullOrderParams(AppConfig.payAppId, paymentInfo, calculateAmount(paymentInfo), resolvedConfig.encodeNData());
            request = PayRequest.getInstance().requestUnifiedPay(paymentInfo.getUid(), paymentInfo.getAppId() + "", paymentInfo.getAppKey(), stringObjectHashMap);
            // The YEEPAY test reads the config as it was passed in, not the resolved child.
            if (AppConfig.YEEPAY.equals(config.getPayType())) {
                request.enqueue(configSubscriber);
            } else {
                request.enqueue(couponSubscriber);
            }
        } else {
            if (view != null) {
                view.showToast("未能获取到参数");
            }
        }

    }


    @Override
    public void onCancel() {
        if (request != null) {
            request.cancel();
        }
    }
}
