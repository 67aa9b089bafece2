package com.game.sdk.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PreferenceManager;

public class WebVerifyDialog extends DialogFragment {
    ActionCallBlack callBlack;
    RelativeLayout dialogPay;
    ProgressBar mProgressBar;
    WebView mWebView;
    /**
     * Holds the URL to load. It is static and not put into the arguments, so every instance uses
     * the value from the latest newInstance call.
     */
    private static String mGamePayBean;
    private static final int RQF_PAY = 1000;
    private boolean isSelectedStars = false;
    public static WebVerifyDialog newInstance(String mPayBean){
        mGamePayBean=mPayBean;
        Bundle args = new Bundle();
        WebVerifyDialog fragment = new WebVerifyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int id = getResources().getIdentifier("fragment_pay_dialog", "layout", getActivity().getPackageName());
        View view = inflater.inflate(id, container, false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is a 313 by 313 raw-pixel square at the centre of the screen.
        lp.height =313;
        lp.width = 313;
        lp.gravity=Gravity.CENTER;
        window.setAttributes(lp);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置Content前设定
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        int progress_pay_id=getResources().getIdentifier("progress_pay", "id", getActivity().getPackageName());
        int pay_webview_id=getResources().getIdentifier("pay_webview", "id", getActivity().getPackageName());
        int dialog_pay_id=getResources().getIdentifier("dialog_pay", "id", getActivity().getPackageName());
        mProgressBar = (ProgressBar) view.findViewById(progress_pay_id);
        mWebView = (WebView) view.findViewById(pay_webview_id);
        dialogPay = (RelativeLayout) view.findViewById(dialog_pay_id);
        setCancelable(false);
        initPay();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setActionCallBlack(ActionCallBlack actionCallBlack){
        this.callBlack=actionCallBlack;
    }

    private void initPay() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The page needs JavaScript and DOM storage enabled, and it may open windows without a
        // user gesture.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        LogUtil.e("GameSDK_Log.toString()==urlConection  "+mGamePayBean);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= 21) {//LOLLIPOP
            // http resources do not load inside https pages. The setting exists only from API 21
            // on.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//--- WebSettings.MIXED_CONTENT_ALWAYS_ALLOW 常量的值：0  WebSettings.MIXED_CONTENT_NEVER_ALLOW常量的值：1
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    // For example, progress 45 shows the bar at 45, while 80 or more hides it, so
                    // the last part of loading shows no bar.
                    if (newProgress >= 80) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                }
            }
        });
        // The bar is made visible before loading starts, so it shows even before the first
        // progress callback.
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(mGamePayBean);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("urlBuffer.toString()==urlConection  "+url);
               if(url.contains("sdk://captcha")){
                   Constants.isVerifyFalse=true;
                   Uri mUri = Uri.parse(url);
                   mUri.getScheme();
                   String randstr = mUri.getQueryParameter("randstr");
                   String ticket = mUri.getQueryParameter("ticket");
                   Constants.captcharandstr=randstr;
                   Constants.captchaticket=ticket;
                   LogUtil.e("urlBuffer.toString()==randstr  "+randstr);
                   LogUtil.e("urlBuffer.toString()==ticket  "+ticket);
                   // The request runs before dismiss, while the dialog is still showing, and it
                   // uses the fragment's activity.
                   sendRequestApi();
                   dismiss();
               }else if(url.equals("sdk://close")){
                   dismiss();
               }
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 在开始加载网页时会回调

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 加载完成的回调

            }
        });
    }

    /**
     * 通知游戏用户信息更新
     */
    private void sendRequestApi() {
        // The user name and access token come from PreferenceManager, so they must already be
        // saved when the captcha finishes.
        AppLoginBean loginBean=new AppLoginBean();
        loginBean.setUsername(PreferenceManager.getInstance().getUserName());
        loginBean.setToken(PreferenceManager.getInstance().getAccessToken());
        UserInfoManager.getInstance().getGameBoxInfo(getActivity(),loginBean);
    }

    /**
     * Removes the fragment before showing it; any exception is printed and swallowed, and the
     * dialog then stays hidden.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ActionCallBlack {
        void verifyDialogClick(int type);
    }
}
