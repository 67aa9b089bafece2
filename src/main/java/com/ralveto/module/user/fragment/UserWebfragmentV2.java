package com.ralveto.module.user.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.ralveto.component.UserActicity;
import com.ralveto.config.AppConfig;
import com.ralveto.config.UserCenterConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.BaseFragment;
import com.ralveto.module.point.FloatManager;
import com.ralveto.remote.bean.AnnouncementInfo;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PVStatistics;
import com.ralveto.utils.PrefsHelper;
import com.ralveto.utils.WebGoBackHelper;
import com.ralveto.wight.HealthTipsDialog;
import com.ralveto.wight.LoadingDialog2;
import com.ralveto.wight.LoadingDialogBuilder;
import com.ralveto.wight.NoticeDialog;

import java.io.File;

public class UserWebfragmentV2 extends BaseFragment implements View.OnClickListener {


    public static final String FILE_HEAD = "file://";
    private String mJumpUrl;

    public static final String PAGE_HOME = "index.html";
    public static final String PAGE_GUEST = "guest3.html";
    public static final String PAGE_CHONGZHI = "recharge.html";
    public static final String PAGE_FIND_PSW = "findpsw.html";
    public static final String PAGE_PRIVACY = "";
    public static final String HIDE_POINT = ".";
    WebView webView;
    WebGoBackHelper goback;
    private static final int logout = 1;
    LoadingDialog2 loadDialog;
    boolean isNeedSwithUser;
    PrefsHelper seference;
    boolean isFirstLoad = false;
    String tab = "home";
    private boolean isNeedRefresh = false;

    private static String pkgName;


    @Override
    public void onClick(View view) {
        if (view.getId() == MResources.resourceId(getActivity(), "iv_close", "id")) {
            PVStatistics.getInstance(getActivity()).push("get_float_close");

            getActivity().finish();
        }
    }

    Handler handler = new UserFragmentHandler(this, Looper.getMainLooper());

    private UserWebfragmentV2$CFJavaScriptInterface CFJavaScriptInterface = new UserWebfragmentV2$CFJavaScriptInterface(this);


    private String getActionUrl() {

        String path = getActivity().getExternalFilesDir(null).getAbsolutePath()
                + File.separator + "user";
        String debugPath = Environment.getExternalStorageDirectory()
                + File.separator + "ralveto" + File.separator + "debug";

        if (UserCenterConfig.isDebugWeb && new File(debugPath).exists()) {
            Logger.logDebugText("now debug fs is " + debugPath);
            path = debugPath;
        }

        File destFile = new File(path);
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("tab"))) {
            tab = getArguments().getString("tab");
        }

        String action = null;
        if ("home".equals(tab)) {
            action = FILE_HEAD + path + File.separator + PAGE_HOME;
        } else if ("guest".equals(tab)) {
            action = FILE_HEAD + path + File.separator + PAGE_GUEST;
        } else if ("findpsw".equals(tab)) {
            action = FILE_HEAD + path + File.separator + PAGE_FIND_PSW;
        } else if ("recharge".equals(tab)) {
            action = FILE_HEAD + path + File.separator + PAGE_CHONGZHI;
        } else {
            return action;
        }

        return action;
    }

    private View content;

    private void initView() {
        goback = new WebGoBackHelper(webView, new FinishActivityRunnable(this));

        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.requestFocus(View.FOCUS_DOWN);
        webView.setWebViewClient(new UserWebfragmentV2$SjWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(CFJavaScriptInterface, "CFJSInterface");
        webView.addJavascriptInterface(PVStatistics.getInstance(getActivity()), "PVStatistics");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(MResources.resourceId(getActivity(), "sjfrg_user_v2", "layout"), container, false);
        webView = (WebView) mView.findViewById(MResources.resourceId(getActivity(), "webview", "id"));
        content = mView.findViewById(MResources.resourceId(getActivity(), "linear", "id"));
        /*设置Web浏览器*/
        initView();

            FloatManager.getInstance().loadFloatResources(new UserWebLoadCallback(this));

        return mView;
    }

    final void jumpToTab(String tab) {
        webView.loadUrl("javascript:appJumpToTab('" + tab + "')");

    }

    final void loadWeb() {
        String actionUrl = getActionUrl();
        webView.loadUrl(actionUrl);
    }


    public static UserWebfragmentV2 newInstance(String tab) {
        Bundle b = new Bundle();
        b.putString("tab", tab);
        UserWebfragmentV2 f = new UserWebfragmentV2();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDialog = new LoadingDialogBuilder(getActivity())
                .setCancelable(false)
                .setListener(new ViewClickCallback(this))
                .setShowCancel(false)
                .setMessage("加载中...")
                .setBgResource(MResources.resourceId(getActivity(), "Sj_MyDialog", "style"))
                .build();
        loadDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seference = new PrefsHelper(getActivity());
        pkgName = getActivity().getPackageName();


    }

    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedSwithUser) {
            isNeedSwithUser = false;
            handler.sendEmptyMessageAtTime(logout, 0);
        }
    }

    @Override
    public void onDestroy() {


        if (UserCenterConfig.isOnlyFromAssets) {
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);

        }
        super.onDestroy();
    }


    final void doAction(String type) {

        if (UserWebfragmentV2$Action.ACTION_KEFU.equals(type)) {
            getActivity().startActivity(UserActicity.getCreateIntent(getActivity(),
                    "guest").setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

        } else if (UserWebfragmentV2$Action.ACTION_CHONGZHI.equals(type)) {
            getActivity().startActivity(UserActicity.getCreateIntent(getActivity(),
                    "recharge").setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

        } else if (UserWebfragmentV2$Action.ACTION_YINSI.equals(type)) {
            getActivity().startActivity(UserActicity.getCreateIntent(getActivity(),
                    "privacy").setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

        } else if (UserWebfragmentV2$Action.ACTION_GONGGAO.equals(type)) {
            AnnouncementInfo info = AppConfig.notice;
            if (info == null || TextUtils.isEmpty(info.getContent())) {
                Toast.makeText(getActivity(), "暂无公告", Toast.LENGTH_SHORT).show();
            } else {
                NoticeDialog dialog = new NoticeDialog(getActivity(), info.getContent(),
                        "公告", new DialogClickCallback(this));
                dialog.setOnDismissListener(new DialogDismissCallback(this));
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (UserWebfragmentV2$Action.ACTION_JIANKANG.equals(type)) {
            HealthTipsDialog dialog = new HealthTipsDialog(getActivity(), 1);
            dialog.show();
        } else if (UserWebfragmentV2$Action.ACTION_TUICHU.equals(type)) {
            SjyxSDK.getInstance().exit(getActivity(), new ExitCallback(this));

        } else if (UserWebfragmentV2$Action.ACTION_GUANZHU.equals(type)) {
            SjyxSDK.getInstance().onFollow(getActivity(), new UserWebfragmentV2$8(this));
        } else if (UserWebfragmentV2$Action.ACTION_YONGHU.equals(type)) {
            getActivity().startActivity(UserActicity.getCreateIntent(getActivity(),
                    "agreement").setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));

        }

    }

}
