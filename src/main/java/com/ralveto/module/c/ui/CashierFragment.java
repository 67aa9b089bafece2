/*
 * Runs the cashier screen: it shows the order amount, lets the user pick a coupon and a pay method
 * from a single-column grid, and routes the chosen method to a web pay fragment, a WeChat SDK
 * payment, a WeChat mini program or the presenter. Requests go out through the PayActionCallback
 * presenter and come back through the PayView callbacks such as showPayTypes, showCoupon,
 * showOrderDetail and showRechargeInfo, which hide the loading dialog and update the views. Every
 * payment chosen with the confirm button first passes handleUserVerify, which uses
 * AppConfig.validateConfig to decide whether a real-name or recharge check runs before
 * PayConfigCallback goes on. paymentInfo, inherited from PayInfoFragment, is the shared order
 * state that coupons change and every pay route reads. Results that arrive after the user leaves
 * the app are picked up in onResume and onActivityResult, which show the result dialog.
 */
package com.ralveto.module.c.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.config.Constants;
import com.ralveto.module.PayInfoFragment;
import com.ralveto.module.RecordCallback;
import com.ralveto.module.coupon.adapter.PayTypeAdapter;
import com.ralveto.module.coupon.contract.PayActionCallback;
import com.ralveto.module.coupon.contract.PayView;
import com.ralveto.module.c.presenter.PayPresenter;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.bean.CouponInfo;
import com.ralveto.remote.bean.MoneyInfo;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.VoucherInfo;
import com.ralveto.remote.bean.WxPayInfo;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.remote.security.CryptoUtil;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PayHelper;
import com.ralveto.wight.AntiAddictionDialog;
import com.ralveto.wight.CustomerServiceDialog;
import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.LoadingDialog2;
import com.ralveto.wight.LoadingDialogBuilder;
import com.ralveto.wight.PayExitDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付主页面/getConfig页面
 */
public class CashierFragment extends PayInfoFragment implements View.OnClickListener, PayView {

    private TextView amountText;
    private Button voucherButton;
    private GridView payTypeGrid;
    private Button confirmButton;
    private TextView kefuText;
    private TextView emptyTipsText;
    private ImageView closeButton;
    private TextView infoText;
    private TextView originalPriceText;
    private TextView discountText;
    private View payConfigLayout;
    private View voucherLayout;
    private View couponLayout;
    private View linearContainer;
    /**
     * Built in onCreate; it takes recharge answers that carry a package name, and onResume asks it
     * whether the pending one has finished.
     */
    private PayHelper callbackReceiver;

    private String balance;
    PayTypeAdapter payTypeAdapter;
    /**
     * Voucher data from the last showOrderDetail call; showCouponDialog reads its getVoucher()
     * list and passes null when nothing arrived.
     */
    VoucherInfo couponInfo;
    PayActionCallback presenter;
    CouponDialogFragment couponDialog;
    AntiAddictionDialog waitingDialog;
    /**
     * Checked exactly while a coupon is applied to paymentInfo; CouponClickListener uses it to
     * choose between calling presenter.pay and reopening the coupon dialog.
     */
    CheckBox couponCheckBox;
    String couponTips;
    /**
     * Created lazily by showLoading and reused afterwards, so code that touches it directly, such
     * as setCancelEnabled, must call showLoading first.
     */
    LoadingDialog2 progressDialog;

    private UserInfo currentUser;
    /**
     * Set when a recharge answer is handed to PayHelper, so that onResume can ask PayHelper
     * whether it finished.
     */
    private WxPayInfo pendingPayInfo;
    /**
     * The same list object is given to PayTypeAdapter, so showPayTypes refills it in place instead
     * of replacing it.
     */
    private List<PayConfig> payConfigs = new ArrayList<>();
    /**
     * True from sending a native WeChat PayReq until the next onResume, which shows the result
     * dialog once and clears it.
     */
    private boolean waitingWechatResult = false;
    /**
     * Counts showOrderDetail calls; after the first call, every later call opens the coupon
     * dialog.
     */
    private int refreshCount = 0;
    /**
     * Set when the presenter reports no coupon; it forces showOrderDetail to open the coupon
     * dialog and is passed on to that dialog.
     */
    private boolean noCouponFlag = false;
    private CustomerServiceDialog progressView;
    private PayExitDialog confirmDialog;

    /**
     * Writes key=value& into the mini program path and records the same pair for signing; a
     * repeated key would replace the earlier value in the map but not in the path.
     */
    private void appendParam(StringBuilder builder, String key, Object value, HashMap<String, Object> paramSet) {
        builder.append(key).append("=").append(value).append("&");
        paramSet.put(key, value);
    }

    /**
     * Concatenates only the values, ordered by key name, then appends the app key and MD5-hashes
     * the result; for {appId=10, amount=6} the order is amount, appId, so "610" plus the key is
     * hashed. Keys sort by character code, so "Platform" comes before every lowercase key. Each
     * pair is also copied into the JSON object that becomes extData.
     */
    private void appendSign(StringBuilder stringBuilder, HashMap<String, Object> hashMap, JSONObject object) throws JSONException {
        StringBuilder builder0 = new StringBuilder();
        Object[] keys = hashMap.keySet().toArray();
        Arrays.sort(keys);
        for(Object key : keys){
            String keyStr = (String) key;
            builder0.append(hashMap.get(key));
            object.put(keyStr, hashMap.get(keyStr));
        }
        // 不把appKey写入日志
        Logger.logDebugText("getSignString()" + builder0);
        builder0.append(AppConfig.appKey);
        String sign0 = builder0.toString();
        String sign = CryptoUtil.md5Hex(sign0);
        // The sign follows the last param's & with no separator of its own; when md5Hex returns
        // nothing, the path ends with that &.
        if (!TextUtils.isEmpty(sign)) {
            stringBuilder.append("sign=").append(sign);
        }
    }

    /**
     * Returns true as soon as one config has the pay class "platform"; a null or empty list gives
     * false.
     */
    private boolean hasPlatformPay(List<PayConfig> platformPays) {
        boolean hasPlatformPay = false;
        if (platformPays != null) {
            for (PayConfig config : platformPays) {
                if ("platform".equals(config.getPayClass())) {
                    hasPlatformPay = true;
                    break;
                }
            }
        }
        return hasPlatformPay;
    }

    private void initExtra() {

    }

    /**
     * Takes the coupon discount, not the total. With amount 30 and discount 10, the original 30 is
     * shown struck through and amountText shows 20.0, the float difference; with discount 0 only
     * the original amount is shown.
     */
    private void updateAmountDisplay(int amount) {
        float realAmount = this.paymentInfo.getAmount() - amount;
        if (amount == 0) {
            this.originalPriceText.setVisibility(View.GONE);
            this.amountText.setText(this.paymentInfo.getAmount() + "");
        } else {
            this.originalPriceText.setVisibility(View.VISIBLE);
            this.originalPriceText.setText("" + this.paymentInfo.getAmount());
            this.originalPriceText.getPaint().setAntiAlias(true);// 抗锯齿
            this.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
            this.amountText.setText(realAmount + "");
        }

        // A discount that covers the whole amount swaps the pay-method grid for the free-pay
        // layout, which has its own button.
        if (realAmount == 0) {
            // 免充提示
            this.voucherLayout.setVisibility(View.VISIBLE);
            this.payConfigLayout.setVisibility(View.GONE);
        } else {
            this.voucherLayout.setVisibility(View.GONE);
            this.payConfigLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For a valid logged-in user, runs the real-name check and leaves RealNameVerifySubscriber to
     * continue with the callback; without a valid user, the callback runs at once.
     */
    private void verifyUserInfo(final RecordCallback callback) {
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        Locale defLocale = Locale.getDefault();
        String lang = defLocale.getLanguage();
        String country = defLocale.getCountry();
        Logger.logWarnText(lang);
        Logger.logWarnText(country);
        // True only when the default locale has neither a language nor a country.
        boolean isForeign = "".equals(lang) && "".equals(country);
        if (UserManager.getInstance().isValidUser(userInfo)) {
            HashMap<String, Object> params = RequestParams.simplifiedParams(userInfo.userId, "" + AppConfig.appId, isForeign);
            ApiClient.getInstance().verifyRealName(AppConfig.appId + "", AppConfig.appKey, params)
                    .subscribe(new RealNameVerifySubscriber(this, AppConfig.appKey, AppConfig.EncryptToken, callback));
        } else {
            callback.onRecord();
        }
    }

    /**
     * Opens PayWebViewFragment with both the chosen config and the current order.
     */
    private void showPayFragment(PayConfig payInfo) {
        replaceFragmentToActivity(PayWebViewFragment.newInstance(payInfo, paymentInfo), true);
    }

    /**
     * A coupon updates the discount text, the shown price and paymentInfo, and checks the box;
     * null resets all of them to no coupon. In both cases the changed paymentInfo is then passed
     * to setPaymentInfo.
     */
    void applyCoupon(CouponInfo couponInfo) {
        if (couponInfo != null) {
            discountText.setText("" + couponInfo.getMoney());
            updateAmountDisplay(couponInfo.getMoney());
            this.paymentInfo.setCoupon(couponInfo);
            this.couponCheckBox.setChecked(true);
        } else {
            discountText.setText("暂无可用优惠券");
            updateAmountDisplay(0);
            this.couponCheckBox.setChecked(false);
            this.paymentInfo.setCoupon(null);
        }
        setPaymentInfo(this.paymentInfo);
    }

    /**
     * Falls back to the default tips string resource when the presenter sent none, and keeps a
     * reference to the dialog so that onActivityResult can dismiss it.
     */
    private void showCouponDialog() {
        List<CouponInfo> couponList = null;
        if (this.couponInfo != null) {
            couponList = this.couponInfo.getVoucher();
        }
        if (TextUtils.isEmpty(this.couponTips)){
            this.couponTips = getResources().getString(MResources.getStringId(getActivity(), "sj_coupon_default_tips"));
        }
        this.couponDialog = CouponDialogFragment.show(noCouponFlag, this.paymentInfo, couponList, this.couponTips,
                getFragmentManager(), new CouponSelectListener2(this));
    }

    /**
     * Shows an IdentifyDialog of request type 3 whose listener holds the callback, then sends the
     * recharge-verify request for the current user. Without a current user, it returns after
     * showing the dialog and sends no request.
     */
    void requestPayInfo(final RecordCallback callback) {
        if (getActivity() != null) {
            final IdentifyDialog getDialog = new IdentifyDialog(getActivity(), 2);
            getDialog.setResultListener(new ConfirmDialogCallbackImpl(this, callback));
            getDialog.setRequestType(3);

            getDialog.show();
            final UserInfo currentUser = UserManager.getInstance().getCurrentUser();
            if (currentUser == null) {
                return;
            }
            HashMap<String, Object> params = RequestParams.realnameParams(this.getActivity(), currentUser.userId,
                    AppConfig.ver_id, AppConfig.appId, 3, 0, 0);
            ApiClient.getInstance().requestRechargeVerify(AppConfig.appId + "", AppConfig.appKey, params)
                    .subscribe(new PayRequestSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken));
        }
    }

    // 支付决策
    private void payWith(PayConfig info) {
        if (info == null) {
            return;
        }
        Logger.logWarnText("pay------" + info.getNPayClass());
        // A null selection does nothing; otherwise the payment goes on only when handleUserVerify
        // lets PayConfigCallback run.
        handleUserVerify(new PayConfigCallback(this, info));
    }

    /**
     * Copies the app id and key into the pay fields before the first order request; the presenter
     * answers through the PayView callbacks, which hide the loading dialog.
     */
    private void initPayment() {
        AppConfig.payAppId = AppConfig.appId;
        AppConfig.payAppKey = AppConfig.appKey;
        showLoading("");
        // setCancelEnabled needs the dialog that showLoading has just built.
        progressDialog.setCancelEnabled(true);
        presenter.payWithOrder(getActivity(), "0", AppConfig.ver_id, paymentInfo);
    }

    // 启动微信的第三方小程序，从而打开微信支付
    private void launchMiniProgram(PayConfig payConfig) {
        // Returns silently when there is no order or no mini program app id.
        if (paymentInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(payConfig.getAppId())) {
            return;
        }
        String appId = payConfig.getAppId();
        Logger.logWarnText("appId=" + appId + " originalId=" + payConfig.getOriginalId());
        // The WeChat API is created with the config's own app id.
        IWXAPI yunmApi = WXAPIFactory.createWXAPI(getActivity(), appId);
        StringBuilder builder = new StringBuilder();
        // Builds the mini program page path as a query string; the same pairs are signed below.
        builder.append("pages/xyxpay/main?");

        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        HashMap<String, Object> paramSet = new HashMap<>();
        if (UserManager.getInstance().isValidUser(userInfo)) {
            appendParam(builder, "uid", userInfo.getUserId(), paramSet);
        }
        appendParam(builder, "appId", AppConfig.appId, paramSet);
        appendParam(builder, "amount", paymentInfo.getAmount(), paramSet);
        appendParam(builder, "subject", paymentInfo.getProductname(), paramSet);
        appendParam(builder, "serverId", paymentInfo.getServerId(), paramSet);
        appendParam(builder, "device", "2", paramSet);
        appendParam(builder, "Platform", Constants.platform, paramSet);
        appendParam(builder, "", AppConfig.ver_id, paramSet);
        appendParam(builder, "version", "8.3", paramSet);
        appendParam(builder, "billno", paymentInfo.getBillNo(), paramSet);

        // deamount is the amount after the coupon: 30 with a 10 coupon gives 20.0. Without a
        // coupon it equals the amount and no voucherId is sent.
        float dAmount = paymentInfo.getAmount();
        if (paymentInfo.getCoupon() != null) {
            dAmount = paymentInfo.getAmount() - paymentInfo.getCoupon().getMoney();
            appendParam(builder, "voucherId", paymentInfo.getCoupon().getId(), paramSet);
        }

        appendParam(builder, "deamount", dAmount, paramSet);
        // Both flags are 1 whenever rhAppid is nonzero and 0 otherwise.
        appendParam(builder, "transpay", AppConfig.rhAppid == 0 ? 0 : 1, paramSet);
        appendParam(builder, "isMix", AppConfig.rhAppid == 0 ? "0" : "1", paramSet);
        appendParam(builder, "gameuid", paymentInfo.getGameuid(), paramSet);
        appendParam(builder, "productname", paymentInfo.getProductname(), paramSet);
        appendParam(builder, "roleid", paymentInfo.getRoleid(), paramSet);
        appendParam(builder, "rolelevel", paymentInfo.getLevel(), paramSet);
        appendParam(builder, "gamename", "", paramSet);
        appendParam(builder, "orderType", paymentInfo.getOrderType(), paramSet);
        appendParam(builder, "extraInfo", paymentInfo.getExtraInfo(), paramSet);
        appendParam(builder, "isTest", paymentInfo.getIsTest(), paramSet);
        appendParam(builder, "nData", payConfig.encodeNData(), paramSet);
        appendParam(builder, "app_key", encryptString(AppConfig.appKey), paramSet);

        // A JSONException leaves the path without a sign and extData holding only the pairs copied
        // before the exception.
        JSONObject jsonData = new JSONObject();
        try {
            appendSign(builder, paramSet, jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = payConfig.getOriginalId();
        // extData carries the same pairs as JSON, but without the sign.
        req.extData = jsonData.toString();
        String path = builder.toString().trim();
        Logger.logWarnText("wx pay path=" + path + " \nextData=" + req.extData);
        req.path = path;

        // Always targets the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        yunmApi.sendReq(req);
    }

    /**
     * Must run before initPayment, because showPayTypes notifies this adapter; the page starts
     * with no discount shown.
     */
    private void initPayList() {
        payTypeAdapter = new PayTypeAdapter(getActivity(), this.payConfigs);
        payTypeGrid.setAdapter(payTypeAdapter);
        payTypeGrid.setOnItemClickListener(new GridItemClickListener(this));
        updateAmountDisplay(0);
    }

    private String encryptString(String str) {
        String password = "";
        for (int i = 0; i < str.length(); i++) {
            int chars = str.charAt(i);
            if (chars >= 'a' && chars <= 'z') {
                chars = ("").charAt(chars - 'a');
                password += (char) (chars);
            } else {
                password += (char) (chars);
            }

        }
        Logger.logWarnText("ecryptStr is " + password);
        return password;
    }

    private void updateAmountSpan() {
        String originalPay = "" + this.paymentInfo.getAmount();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(originalPay);
        int len = originalPay.length();
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("")), 5, len,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountText.setText(stringBuilder);

    }

    private String decryptString(String str) {
        String specialList = "";
        for (int i = 0; i < str.length(); i++) {
            char chars = str.charAt(i);
            if (chars >= 'a' && chars <= 'z') {
                int xxx = ("").indexOf(chars);
                specialList += (char) (xxx + 'a');
            } else {
                specialList += (char) (chars);
            }
        }
        Logger.logWarnText("decryptStr is " + specialList);
        return specialList;
    }

    /**
     * Sizes the grid to show every item in one column without scrolling: 3 items at density 2 give
     * 3 × 74 × 2 = 444 px. The adapter is set again so the grid rebuilds with the new layout.
     */
    private void updateGridLayout() {
        // 计算GridView的总高度
        int count = payConfigs.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int allHeight = (int) (count * 74 * dm.density); //计算gridview的高度， 74表示item的高度
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,allHeight);
        this.payTypeGrid.setLayoutParams(linearParams);
        payTypeGrid.setColumnWidth(payTypeGrid.getWidth()); // 设置列表项宽
        payTypeGrid.setHorizontalSpacing(0); // 设置列表项水平间距
        payTypeGrid.setVerticalSpacing(0); // 设置列表项垂直间距
        payTypeGrid.setStretchMode(GridView.NO_STRETCH);
        payTypeGrid.setNumColumns(1);//设置一行展示的个数
        payTypeGrid.setAdapter(payTypeAdapter);
    }

    public CashierFragment() {
        // presenter通过setPresenter回传给本页面
        new PayPresenter(this);
    }

    /**
     * Builds the non-cancelable loading dialog on first use; later calls only change its message
     * before showing it again. Its listener dismisses it when clicked.
     */
    final void showLoading(String msg) {
        if (progressDialog == null && getActivity() != null ) {
            progressDialog = new LoadingDialogBuilder(getActivity())
                    .setCancelable(false)
                    .setMessage(msg)
                    .setBgResource(MResources.resourceId(this.getActivity(), "Sj_MyDialog", "style"))
                    .setListener(new DialogDismissListener(this)).build();
        } else {
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }

    /**
     * Callers stop the WeChat route when this returns false.
     */
    private boolean isWechatInstalled() {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
        boolean installed = api.isWXAppInstalled();
        if (!installed) {
            toast("");
        }
        return installed;
    }

    /**
     * Does nothing when the dialog was never built or is already hidden, so any callback may call
     * it.
     */
    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Builds the anti-addiction dialog once and shows it for the given type only when it is not
     * already visible, so repeated calls don't stack dialogs.
     */
    @Override
    public void showState(int type) {
        if (waitingDialog == null) {
            waitingDialog = new AntiAddictionDialog(this.activity);
        }
        if (!waitingDialog.isShowing()) {
            waitingDialog.showForType(type);
        }
    }

    /**
     * The only place where presenter is assigned; every presenter call in this class needs this to
     * have run.
     */
    @Override
    public void setPresenter(PayActionCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * Chooses the check from the two config switches. If pay is open and twice-pay is closed,
     * requestPayInfo runs. If both are closed, the callback runs at once. If twice-pay is open,
     * verifyUserInfo runs, whatever the pay switch says. A null callback does nothing.
     */
    protected void handleUserVerify(final RecordCallback callback) {
        if (callback == null) {
            return;
        }
        if (AppConfig.validateConfig.pay.isOpen) {
            if (!AppConfig.validateConfig.twicePay.isOpen) {
                this.requestPayInfo(callback);
                return;
            }
        } else if (!AppConfig.validateConfig.twicePay.isOpen) {
            callback.onRecord();
            return;
        }
        this.verifyUserInfo(callback);
    }

    /**
     * Routes by pay type, then by pay class. Alipay or an empty type opens the web pay fragment.
     * Yeepay does so only for its one-key classes and otherwise does nothing. For WeChat, the mini
     * program class launches after an install check, the native classes ask the presenter for a
     * recharge that is answered through showRechargeInfo, and other classes open the web fragment.
     * The otherpay types open the web fragment, and anything else is only logged.
     */
    public void choosePay(PayConfig info) {
        if (AppConfig.ALIPAY.equals(info.getPayType()) || "".equals(info.getPayType())) {
            showPayFragment(info);
            return;
        }
        if (AppConfig.YEEPAY.equals(info.getPayType())) {
            if (AppConfig.YEEPAY_ONEKEY.equals(info.getPayClass())
                    || AppConfig.YEEPAY_ONEKEYDEPOSIT.equals(info.getPayClass())) {
                showPayFragment(info);
            }
        } else if ("".equals(info.getPayType())) {
            showLoading("");
            presenter.onPayConfigConfirm(info, paymentInfo);
        } else if (AppConfig.WECHAT.equals(info.getPayType())) {
            if ("weixin_xcx".equals(info.getNPayClass())) {
                if (!isWechatInstalled()) {
                    return;
                }
                launchMiniProgram(info);
            } else if (AppConfig.PAY_WEIXIN.equals(info.getNPayClass())
                    || "shengpay".equals(info.getNPayClass())
                    || "wechat_wft_appelt".equals(info.getNPayClass())) {
                // 微信支付，查询是否安装微信app
                if (!isWechatInstalled()) {
                    return;
                }
                showLoading("");
                progressDialog.setCancelEnabled(true);
                presenter.onPayConfigConfirm(info, paymentInfo);
            } else {
                showPayFragment(info);
            }

        } else if ("otherpay".equals(info.getPayType()) || "otherpay1".equals(info.getPayType())
                || "otherpay2".equals(info.getPayType()) || "otherpay3".equals(info.getPayType())) {
            showPayFragment(info);
        } else {
            Logger.logWarnText("错误的支付方式：" + info.getClassName());
        }
    }

    /**
     * Keeps the platform-coin balance and shows it; null leaves the view unchanged.
     */
    @Override
    public void showCouponInfo(MoneyInfo moneyInfo) {
        if (moneyInfo != null) {
            balance = moneyInfo.getMoney();
            infoText.setText(String.format("您当前拥有%s平台币", moneyInfo.getMoney()));
        }
    }

    /**
     * Stores the vouchers and tips, then opens the coupon dialog only when there are no vouchers,
     * no coupon was reported, or this is not the first call. So the first call with vouchers only
     * caches them, and a later tap on the coupon row opens the dialog.
     */
    @Override
    public void showOrderDetail(VoucherInfo couponInfo, String couponTips) {
        this.couponInfo = couponInfo;
        this.couponTips = couponTips;
        hideLoading();
        if (couponInfo == null || couponInfo.getVoucher() == null || couponInfo.getVoucher().size() == 0|| noCouponFlag|| refreshCount>0) {
            showCouponDialog();
        }
        refreshCount++;
    }

    /**
     * An answer without a package name is paid through the WeChat SDK directly, and the flag makes
     * onResume show the result dialog when the user returns. An answer with a package name goes to
     * PayHelper and is kept for onResume. A null answer leaves the loading dialog showing.
     */
    @Override
    public void showRechargeInfo(WxPayInfo wxPayInfo) {
        Log.v("kk", "");
        if (wxPayInfo != null) {
            // 利用wxPayInfo处理支付
            if (TextUtils.isEmpty(wxPayInfo.getPackageName())) {
                // 微信支付
                waitingWechatResult = true;
                CfPaymentInfo.wxAppId = wxPayInfo.appId;
                IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), null);
                wxApi.registerApp(wxPayInfo.appId);
                PayReq req = new PayReq();
                req.appId = wxPayInfo.appId;
                req.partnerId = wxPayInfo.partnerId;
                req.prepayId = wxPayInfo.prepayId;
                req.packageValue = wxPayInfo.pkg;
                req.nonceStr = wxPayInfo.nonceStr;
                req.timeStamp = wxPayInfo.timestamp;
                req.sign = wxPayInfo.sign;
                wxApi.sendReq(req);
            } else {
                this.pendingPayInfo = wxPayInfo;
                callbackReceiver.startPay(wxPayInfo);
            }
            this.hideLoading();
        }
    }

    /**
     * A null coupon only marks that none is available; it does not clear a coupon already applied.
     */
    @Override
    public void showCoupon(CouponInfo coupon) {
        if (coupon == null) {
            this.noCouponFlag = true;
        } else {
            this.applyCoupon(coupon);
        }
    }

    /**
     * Errors end the cashier: the activity finishes after the toast.
     */
    @Override
    public void showError(String msg) {
        hideLoading();
        toast(msg);
        this.getActivity().finish();
    }

    /**
     * Refills the shared list in place and resizes the grid. If any method has the pay class
     * "platform", it also calls presenter.onPaymentResult with "1".
     */
    @Override
    public void showPayTypes(String category, List<PayConfig> configs) {
        hideLoading();
        payConfigs.clear();
        payConfigs.addAll(configs);
        updateGridLayout();
        payTypeAdapter.notifyDataSetChanged();
        if (hasPlatformPay(configs)) {
            this.presenter.onPaymentResult(this.paymentInfo, "1");
        }
    }

    /**
     * Like showError, this ends the activity after showing the message.
     */
    @Override
    public void showResult(String msg) {
        hideLoading();
        toast(msg);
        this.getActivity().finish();
    }

    /**
     * Unlike showError, this keeps the page open and shows the message in place.
     */
    @Override
    public void showNotice(String msg) {
        hideLoading();
        emptyTipsText.setVisibility(View.VISIBLE);
        emptyTipsText.setText(msg);
    }

    @Override
    public void showWarning(String msg) {
        hideLoading();
        toast(msg);
    }

    /**
     * Keeps at most one result dialog on screen; a call made while one is showing is dropped.
     */
    protected final void showResultDialog(String ccPayResultText) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        confirmDialog = new PayExitDialog(getActivity(), new PayDialogCallback(this), ccPayResultText);
        confirmDialog.show();
    }

    /**
     * The order matters: the grid adapter must exist before initPayment sends the request whose
     * answer fills it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.currentUser = UserManager.getInstance().getCurrentUser();
        this.initPayList();
        this.initPayment();
    }

    /**
     * Ignores results without data, including the super call. A resultCode extra or request code
     * 555 shows the result dialog, and 555 also calls CommonUtils.deleteHezi; request code 200
     * dismisses the coupon dialog. Then, for every result with data, the loading dialog is shown
     * and presenter.pay is called again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String status = data.getStringExtra("resultCode");
        String msg = "";
        if (!TextUtils.isEmpty(status)) {
            hideLoading();
            showResultDialog(msg);
        }
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("kk", "response=" + requestCode + "--resultCode=" + resultCode);
        if (requestCode == 555) {
            CommonUtils.deleteHezi();
            showResultDialog(msg);
        } else if (requestCode == 200) {
            if (couponDialog != null) {
                couponDialog.dismiss();
            }
        }
        this.showLoading("");
        this.presenter.pay(getActivity(), this.paymentInfo);
    }

    @Override
    public void onClick(View v) {
        // The ids are resolved at runtime through MResources, so they are compared by value in an
        // if chain.
        if (v.getId() == MResources.resourceId(getActivity(), "paybase_close", "id")) {
            closeActivity();
        } else if (v.getId() == MResources.resourceId(getActivity(), "tv_kefu", "id")) {// 客服
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://support.example/chat"));
            // Opens the chooser only when some app can handle the view intent; otherwise the tap
            // does nothing.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(Intent.createChooser(intent, ""));
            }
        } else if (v.getId() == MResources.resourceId(getActivity(), "btn_sure_pay", "id")) {
            // checkedStates holds the selected row under "position"; an empty map means no pay
            // method has been chosen.
            if (this.payTypeAdapter.checkedStates.size() > 0) {
                this.payWith(this.payConfigs.get((Integer) this.payTypeAdapter.checkedStates.get("position")));
            } else {
                toast("请先选择支付方式");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PayHelper is built here, before any recharge answer can reach showRechargeInfo or
        // onResume.
        this.callbackReceiver = new PayHelper(getActivity(), new DownloadTipHandler(this));
        Log.v("kk", "registerReceiver");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(
                MResources.resourceId(getActivity(), "sjfrg_pay_getconfig", "layout"),
                container, false);
        closeButton = rootview.findViewById(MResources.resourceId(getActivity(), "paybase_close", "id"));
        amountText = rootview.findViewById(MResources.resourceId(getActivity(), "tv_amount", "id"));
        couponCheckBox = rootview.findViewById(MResources.resourceId(getActivity(), "cbx_coupon", "id"));
        payTypeGrid = rootview.findViewById(MResources.resourceId(getActivity(), "grid", "id"));
        infoText = rootview.findViewById(MResources.resourceId(getActivity(), "tv_info", "id"));
        discountText = rootview.findViewById(MResources.resourceId(getActivity(), "tv_discount_amount", "id"));
        couponLayout = rootview.findViewById(MResources.resourceId(getActivity(), "layout_coupon", "id"));
        voucherLayout = rootview.findViewById(MResources.resourceId(getActivity(), "layout_voucherpay", "id"));
        voucherButton = rootview.findViewById(MResources.resourceId(getActivity(), "btn_voucherpay", "id"));
        payConfigLayout = rootview.findViewById(MResources.resourceId(getActivity(), "layout_pay_getconfig", "id"));
        emptyTipsText = rootview.findViewById(MResources.resourceId(getActivity(), "ptb_empty_tips", "id"));
        linearContainer = rootview.findViewById(MResources.resourceId(getActivity(), "linear", "id"));
        originalPriceText = rootview.findViewById(MResources.resourceId(getActivity(), "tv_original_price", "id"));
        kefuText = rootview.findViewById(MResources.resourceId(getActivity(), "tv_kefu", "id"));
        confirmButton = rootview.findViewById(MResources.resourceId(getActivity(), "btn_sure_pay", "id"));

        // With vouchers turned off, the coupon row is hidden and the container is narrowed to a
        // dimension resource.
        if (!AppConfig.useVoucher) {
            // 优惠劵关闭
            couponLayout.setVisibility(View.GONE);
            linearContainer.getLayoutParams().width = getResources().getDimensionPixelSize(MResources.getdimenId(getActivity(), "sj_pay_no_coupon_width"));
            linearContainer.requestLayout();
        }
        initExtra();
        // The coupon row and the free-pay button use their own listener classes; close, support
        // and confirm share onClick.
        couponLayout.setOnClickListener(new CouponClickListener(this));

        voucherButton.setOnClickListener(new ConfirmClickListener(this));

        closeButton.setOnClickListener(this);
        kefuText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        return rootview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onCancel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // AppConfig.lockClick is set on every resume.
        AppConfig.lockClick = true;
        // A pending PayHelper payment hides the loading dialog once resumePayment reports true;
        // pendingPayInfo is kept, so the check repeats on each resume.
        if (this.pendingPayInfo != null) {
            if (callbackReceiver.resumePayment(pendingPayInfo)) {
                this.hideLoading();
            }
        }
        if (this.waitingWechatResult) {
            showResultDialog("");
            waitingWechatResult = false;
        }
    }
}
