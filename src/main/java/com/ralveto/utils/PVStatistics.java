/*
 * Singleton that forwards named analytics events to UmengUtils and publishes the event names as
 * constants. The push methods marked @JavascriptInterface can be called from a WebView page once
 * the object is registered there; pushShanyanfail lacks the annotation, so a page cannot reach it
 * that way. Each push is skipped while the stored context is null.
 */
package com.ralveto.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ralveto.analysis.utils.UmengUtils;
import com.ralveto.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class PVStatistics {
    private Context mContext;
    private static PVStatistics sPVStatistics;
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final String GET_REDBAGDIALOG_DISPLAY = "get_redbagdialog_display";
    public static final String GET_ANNOUNCEMENT_DISPLAY = "get_announcement_display";

    public static final String CLICK_REDBAG_LOGO = "click_redbag_logo";
    public static final String CLICK_MYCARD = "click_mycard";
    public static final String CLICK_PAY_KEFU = "click_Customer_Service";
    public static final String DIALOG_NAME_VERIFIED = "dialog_name_verified";
    public static final String DIALOG_PHONE_BINDING = "dialog_phone_binding";
    public static final String DIALOG_RECEIVE_VOUCHERS = "dialog_receive_vouchers";


    //悬浮球
    public static final String GET_FLOAT_CLOSE = "get_float_close";
    public static final String GET_FLOAT_OPEN = "get_float_open";
    public static final String GET_INIT_START = "get_init_start";

    //闪验相关埋点
    public static final String OPEN_SHANYAN_AUTHPAGE = "open_shanyan_authpage";
    public static final String CLICK_SHANYAN_ONEKEY = "click_shanyan_onekey";
    public static final String CLICK_SHANYAN_CLOSE = "click_shanyan_close";
    public static final String CLICK_SHANYAN_OTHER = "click_shanyan_other";
    public static final String OPEN_SHANYAN_FAIL = "open_shanyan_fail";


    private PVStatistics(Context mContext) {
        initUM(mContext);
    }

    /**
     * The first call creates the instance under the class lock and checks again inside the lock,
     * so concurrent first calls still make one instance. That first call needs a non-null context
     * because the constructor calls getApplicationContext on it. Later calls store the given
     * context as is, not its application context, and a null stored there silences every push.
     */
    public static PVStatistics getInstance(Context mContext) {
        if (sPVStatistics == null) {
            synchronized (PVStatistics.class) {
                if (sPVStatistics == null) {
                    sPVStatistics = new PVStatistics(mContext);
                }
            }
        } else {
            sPVStatistics.mContext = mContext;
        }
        return sPVStatistics;
    }

    private void initUM(Context mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    /***
     * 页面描述等于事件描述
     *
     * @param eventName
     */
    @JavascriptInterface
    public void push(String eventName) {
        if (mContext != null) {
            UmengUtils.analysis(eventName, eventName);
        }
    }

    /**
     * Reports OPEN_SHANYAN_FAIL with the failure code and message under the keys code and msg.
     */
    public void pushShanyanfail(String code,String message) {
        HashMap<String,String> mapSY = new HashMap<>();
        mapSY.put("code",code);
        mapSY.put("msg",message);
        if (mContext != null) {
            UmengUtils.command(mContext,OPEN_SHANYAN_FAIL,mapSY,0);
        }
    }

    @JavascriptInterface
    public void pushWithArticleId(String eventName, String articleId) {
        // Only this method checks AppConfig.openUmengStatis; a null or empty articleId is sent as
        // a fixed placeholder string.
        if (AppConfig.openUmengStatis) {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", TextUtils.isEmpty(articleId) ? "未知文章id" : articleId);
            if (mContext != null) {
                UmengUtils.command(mContext, eventName, map, 0);
            }
        }
    }

    @JavascriptInterface
    public void pushWithUrl(String eventName, String url) {
        HashMap<String, String> map = new HashMap<>();
        // A null or empty url is sent as an empty string.
        map.put("url", TextUtils.isEmpty(url) ? "" : url);
        if (mContext != null) {
            UmengUtils.command(mContext, eventName, map, 0);
        }
    }
}
