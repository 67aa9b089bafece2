/*
 * Shows a payment page in a WebView in one of two modes chosen by newInstance. In MODE_URL it
 * loads the payUrl from the arguments directly; otherwise it shows a progress dialog and asks the
 * PayConfigCallback presenter, which answers through showCouponList or showPayInfo with a URL to
 * load, showToast to end, or setStatus to show an AntiAddictionDialog. onCreate reads the
 * arguments, createContentView builds the WebView, and onActivityCreated calls presenter.onConfirm
 * before loadPayUrl. onDestroy destroys the WebView and then calls presenter.onCancel.
 */
package com.ralveto.module.c.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralveto.common.PaymentInfo;
import com.ralveto.module.BasePayFragment;
import com.ralveto.module.coupon.contract.PayConfigCallback;
import com.ralveto.module.coupon.contract.PayTypeView;
import com.ralveto.module.c.presenter.PayConfigPresenter;
import com.ralveto.remote.bean.PayConfig;
import com.ralveto.remote.bean.PayLinkInfo;
import com.ralveto.remote.bean.PayResponse;
import com.ralveto.utils.MResources;
import com.ralveto.wight.AntiAddictionDialog;
import com.ralveto.wight.LoadingDialog2;
import com.ralveto.wight.LoadingDialogBuilder;

public class PayWebViewFragment extends BasePayFragment implements PayTypeView {

    private static String KEY_PAY_URL = "pay_url";
    private static String KEY_CONFIG = "PayWebViewFragment";

    /**
     * When true, the next onResume calls goBack once and then clears the flag.
     */
    boolean pendingGoBack = false;
    private static String KEY_PAYMENT_INFO = "PaymentInfo";
    private static String KEY_MODE = "MODE";

    private PayConfig payConfig;
    /**
     * Loaded by initWebView and initialised to an empty string.
     */
    private String url = "";
    /**
     * The imported contract type, not the same-package PayConfigCallback class, which the
     * single-type import hides; set through setPresenter.
     */
    private PayConfigCallback presenter;

    private WebView webView;


    /**
     * Builds a PayConfigPresenter without keeping it; the presenter field is filled only through
     * setPresenter, which onActivityCreated and onDestroy depend on.
     */
    public PayWebViewFragment() {
        new PayConfigPresenter(this);
    }

    public static PayWebViewFragment newInstance(PayConfig cnf) {
        return newInstance(cnf, PayMode.MODE_PAY_CONFIG, null, null);
    }

    public static PayWebViewFragment newInstance(PayConfig cnf, @PayMode int mode, String payUrl) {
        return newInstance(cnf, mode, payUrl, null);
    }

    /**
     * A null info or empty payUrl is left out of the Bundle, so onCreate reads null for them.
     * Example: newInstance(cnf) stores only cnf and MODE_PAY_CONFIG.
     */
    public static PayWebViewFragment newInstance(PayConfig cnf, @PayMode int mode, String payUrl, PaymentInfo info) {
        PayWebViewFragment fragment = new PayWebViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_CONFIG, cnf);
        if (info != null) {
            args.putParcelable(KEY_PAYMENT_INFO, info);
        }
        args.putInt(KEY_MODE, mode);
        if (!TextUtils.isEmpty(payUrl)) {
            args.putString(KEY_PAY_URL, payUrl);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public static PayWebViewFragment newInstance(PayConfig cnf, PaymentInfo info) {
        return newInstance(cnf, PayMode.MODE_PAY_CONFIG, null, info);
    }

    /**
     * Overwritten in onCreate from the arguments, falling back to MODE_PAY_CONFIG when the key is
     * absent.
     */
    private int mode = PayMode.MODE_PAY_CONFIG;

    /**
     * Package-visible so PayChromeClient and PayDialogClickListener can close it.
     */
    LoadingDialog2 progressDialog;
    AntiAddictionDialog loadingDialog3;

    /**
     * Built once and reused; the message applies only on the first build.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialogBuilder(getActivity())
                    .setCancelable(false)
                    .setMessage(msg)
                    .setBgResource(MResources.resourceId(getActivity(), "Sj_MyDialog", "style"))
                    .setListener(new PayDialogClickListener(this))
                    .build();
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    /**
     * In MODE_URL the page loads at once; any other mode waits for a presenter callback, e.g. mode
     * 2 passes payConfig and paymentInfo to onPayConfigSelected.
     */
    private void loadPayUrl() {

        if (mode == PayMode.MODE_URL) {
            String payUrl = getArguments().getString(KEY_PAY_URL);

            webView.loadUrl(payUrl);
            if (null != baseActivity) {
                // setCanback(false) is called once a payment page is loading, here and in
                // showCouponList and showPayInfo.
                baseActivity.setCanback(false);
            }
        } else {
            showProgressDialog("正在加载数据...");

            presenter.onPayConfigSelected(payConfig, paymentInfo);
        }
    }

    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new PayTouchListener(this));
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.setWebChromeClient(new PayChromeClient(this));
        // Loads the url field, still its initial empty string; the real page arrives through
        // loadPayUrl or a presenter callback.
        webView.loadUrl(url);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(MResources.resourceId(getActivity(), "sjfrg_webview", "layout"), container, false);

        webView = (WebView) contentView.findViewById(MResources.resourceId(getActivity(), "wv_pay", "id"));
        // The WebView is configured here so it exists before onActivityCreated loads any URL.
        initWebView();
        return contentView;
    }

    @Override
    public String getTitle() {
        return "支付中心";
    }

    /**
     * The dialog is created lazily, and a status that arrives while it is showing is dropped, so
     * the dialogs never stack.
     */
    @Override
    public void setStatus(int status) {
        if (loadingDialog3 == null) {
            loadingDialog3 = new AntiAddictionDialog(baseActivity);
        }

        if (!loadingDialog3.isShowing()) {
            loadingDialog3.showForType(status);
        }
    }

    @Override
    public void setPresenter(PayConfigCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * A null response is ignored, leaving the current page and any progress dialog in place.
     */
    @Override
    public void showCouponList(PayResponse respose) {
        if (null != respose) {
            webView.loadUrl(respose.getPayUrl());
            if (null != baseActivity) {
                baseActivity.setCanback(false);
            }
        }
    }

    @Override
    public void showPayInfo(PayLinkInfo linkInfo) {
        if (null != linkInfo) {
            webView.loadUrl(linkInfo.getUrl());
            if (null != baseActivity) {
                baseActivity.setCanback(false);
            }
        }
    }

    /**
     * The message is optional, but the progress dialog is always closed and goBack always runs.
     */
    @Override
    public void showToast(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            toast(txt);
        }
        dismissProgressDialog();
        goBack();
    }

    /**
     * Replaces the base behaviour with a loading prompt through showLoading instead of navigating.
     */
    @Override
    protected void goBack() {
        Log.v("show", "goBack");

        showLoading("支付完成？");
    }

    /**
     * Package-visible for PayChromeClient, which calls it when a page reaches 100 percent.
     */
    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v("show", "onActivityCreated");
        // The root view is made focusable so WebKeyListener can receive key events.
        getView().setFocusable(true);
        getView().setOnKeyListener(new WebKeyListener(this));

        // onConfirm runs before loadPayUrl, so the presenter is told first and only then, in
        // config mode, asked for the payment link.
        presenter.onConfirm();

        loadPayUrl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v("show", "onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payConfig = getArguments().getParcelable(KEY_CONFIG);
        // Example: arguments built with PayMode.MODE_URL give mode 1 here; arguments without
        // KEY_MODE give 2.
        mode = getArguments().getInt(KEY_MODE, PayMode.MODE_PAY_CONFIG);
        paymentInfo = getArguments().getParcelable(KEY_PAYMENT_INFO);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the base teardown, and the presenter's onCancel runs
        // last.
        webView.destroy();
        super.onDestroy();
        presenter.onCancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("show", "onResume" + pendingGoBack);
        // The flag is cleared after goBack, so each pending request triggers exactly one prompt.
        if (pendingGoBack) {
            goBack();
            pendingGoBack = false;
        }
    }
}
