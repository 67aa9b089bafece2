/*
 * Hosts a WebView that runs an order payment page. When the inherited paymentInfo has type 2,
 * onActivityCreated shows a loading dialog and asks the PaymentCallback presenter for payment
 * data, which comes back through showMessage or showError. showMessage routes the returned URL:
 * the "alipayquick" type goes to payByAlipayQuick, custom schemes go to external apps through
 * handleCustomScheme, and http URLs load in the WebView. OrderWebViewClient reuses
 * handleCustomScheme for links followed inside the page.
 */
package com.ralveto.module.c.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralveto.module.BasePayFragment;
import com.ralveto.module.coupon.contract.CouponView;
import com.ralveto.module.coupon.contract.PaymentCallback;
import com.ralveto.module.c.presenter.PayRequestPresenter;
import com.ralveto.utils.MResources;
import com.ralveto.wight.LoadingDialog2;
import com.ralveto.wight.LoadingDialogBuilder;

public class OrderFragment extends BasePayFragment implements CouponView {

    /**
     * Handler for pay-result messages with what 1; it finishes the activity on success or toasts
     * the failure.
     */
    private Handler handler = new PayResultHandler(this);

    /**
     * Set only through setPresenter; onActivityCreated dereferences it for type 2 payments, so it
     * must be set before then.
     */
    PaymentCallback presenter;

    LoadingDialog2 loadingDialog2;

    WebView webView;

    /**
     * The presenter built here is not stored by this constructor; the field is filled only when
     * setPresenter is called.
     */
    public OrderFragment() {
        new PayRequestPresenter(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        View contentView = inflater.inflate(MResources.resourceId(getActivity(), "sjfrg_webview", "layout"), container, false);

        webView = (WebView) contentView.findViewById(MResources.resourceId(getActivity(), "wv_pay", "id"));

        return contentView;
    }


    @Override
    public String getTitle() {
        return "订单";
    }

    @Override
    public void setPresenter(PaymentCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * Any error closes the loading dialog, shows the message and ends the hosting activity.
     */
    @Override
    public void showError(String msg) {
        dismissLoadingDialog();
        toast(msg);
        finishActivity();
    }

    @Override
    public void showMessage(String type, String url) {
        dismissLoadingDialog();
        if (TextUtils.isEmpty(url)) {
            toast("加载数据失败...");
            finishActivity();
            return;
        }

        if ("alipayquick".equals(type)) {
            payByAlipayQuick(url);
        } else if (!handleCustomScheme(url)) {
            if (url.startsWith("http")) {
                webView.loadUrl(url);
            }
        }
    }

    void payByAlipayQuick(String code) {
    }

    // Hands non-http(s) links to external apps; returns true when the url was handled here.
    boolean handleCustomScheme(String url) {


        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("weixin://wap/pay")) {
                try {
                    // Parse or launch failures are caught and toasted, yet true is still returned
                    // so the WebView never tries to load this scheme itself.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector keeps the parsed intent from naming an
                    // explicit target, so it resolves as an ordinary browsable link.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    System.out.print("3");
                    toast("请安装微信");
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("alipays://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // Request code -1 asks for no result, and the return value of
                    // startActivityIfNeeded is ignored.
                    getActivity().startActivityIfNeeded(intent, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (!url.startsWith("http:")
                    && !url.startsWith("https:")) {
                try {
                    // Any other non-http(s) scheme goes to a plain VIEW intent; failures are only
                    // logged.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Built once and reused; the message is applied only on the first build, so later calls keep
     * the first text.
     */
    private void showLoadingDialog(String msg) {
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialogBuilder(getActivity())
                    .setCancelable(false)
                    .setMessage(msg)
                    .setBgResource(MResources.resourceId(getActivity(), "Sj_MyDialog", "style"))
                    .setListener(new DialogClickListenerImpl(OrderFragment.this))
                    .build();
            loadingDialog2.show();
        } else {
            loadingDialog2.show();
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * Must run after createContentView has bound webView; it ends by showing a local placeholder
     * page until a payment URL arrives.
     */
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
        webView.setOnTouchListener(new OrderTouchListener(this));
        webView.setWebViewClient(new OrderWebViewClient(this));
        webView.setWebChromeClient(new OrderChromeClient(this));
        webView.loadData("<!DOCTYPE HTML><html><body><div style=\"position:absolute;left:50%;top:50%\"><h1>正在尝试中...</h1></div></body></html>", "text/html", "utf-8");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initWebView();

        // Only type 2 requests data from the presenter; for other types the placeholder page
        // stays.
        if (paymentInfo.getType() == 2) {
            showLoadingDialog("正在加载数据...");
            presenter.onPaymentInfo(paymentInfo);
        }
    }

}
