/*
 * Runs SDK start-up against the init server. The constructor records package info, restores cached
 * hosts and initialises UserManager. start() shows a loading dialog, obtains the OAID through
 * MiitHelper on API 26 and above, and sends the init request, whose callbacks return to
 * handleResponse or showErrorDialog. A usable InitDao is cached, and then either the privacy
 * screen is shown or finishInit reports success, schedules the notice and passes on the update
 * data. Helper listeners in this package read the package-private fields context, channelId,
 * initState and listener.
 */
package com.ralveto.module.init;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralveto.analysis.AnalysisImpl;
import com.ralveto.common.InitListener;
import com.ralveto.component.UpdateNaticeLogic;
import com.ralveto.config.AppConfig;
import com.ralveto.config.UserCenterConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.ApiUrlManager;
import com.ralveto.remote.SdkRequest;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.remote.bean.UpdateApp;
import com.ralveto.remote.image.ImageLoader2;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.LocalTestHelper;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.MiitHelper;
import com.ralveto.utils.PaymentReporter;
import com.ralveto.wight.LoadingDialog2;
import com.ralveto.wight.LoadingDialogBuilder;

import java.util.HashMap;

public class SdkInitializer {
    /**
     * Sent in the auto-register request params. It is set to 0 when UserManager restores a current
     * user.
     */
    int initState;
    /**
     * Bound to the main looper, so delayed notices run on the UI thread.
     */
    private Handler handler;
    Context context;
    String channelId;
    InitListener listener;
    /**
     * Holds the data from the last accepted response. finishInit treats null as a failed init.
     */
    private InitDao initDao;
    /**
     * Built lazily on the first showLoading and reused by later retries.
     */
    private LoadingDialog2 loadingDialog = null;

    public SdkInitializer(Context context, String channel, InitListener listener) {
        this.context = context;
        this.channelId = channel;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        loadAppInfo(context);
    }

    private void loadAppInfo(Context context) {
        // The constructor's channel argument is replaced by the value from CommonUtils.getChannel,
        // so requests use that value.
        channelId = CommonUtils.getChannel(context);
        AppConfig.PKG_NAME = context.getPackageName();
        PackageInfo packageInfo = null;
        // If the package lookup throws, the exception is printed, the version fields keep their
        // earlier values and setup continues.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppConfig.PKG_VERSION_CODE = packageInfo.versionCode;
            AppConfig.PKG_VERSION_NAME = packageInfo.versionName;
            context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cached hosts are restored here, before start() can send any request.
        ApiUrlManager.getInstance().restoreCachedHosts(context);
        AppConfig.ver_id = channelId;
        UserManager.getInstance().init(context);
        if (UserManager.getInstance().refreshCurrentUser()) {
            this.initState = 0;
        }
    }

    final void requestInit(Context context, int appId, String appKey, String channelId, int initState) {
        // The appId is sent to SdkRequest as a string, and the auto-register params carry the
        // current channel and state.
        final HashMap autoRegParams = RequestParams.autoRegParams(context, appId, channelId, initState);
        SdkRequest.getInstance().requestInit(appId + "", appKey, autoRegParams).subscribe(new InitRequestCallback(this, appKey, null, context));
    }

    void handleResponse(BaseData<InitDao> response) {
        Logger.logVerbose(response);
        // The spinner is dismissed before branching, so every response, including error 10001,
        // closes it.
        dismissLoading();
        // Error code 10001 puts the server message into the retry dialog and returns, leaving
        // initDao and the listener untouched.
        if (response.getErrorCode() == 10001) {
            showErrorDialog(response.getMsg());
            return;
        }
        this.initDao = response.getData();
        Logger.logVerbose(Boolean.valueOf(response.isResult()));
        handleInitDao(this.initDao);
        // Pending payments are reported from the client only when isSendInfoByServer is false.
        if (!UserCenterConfig.isSendInfoByServer) {
            PaymentReporter.getInstance().sendPendingPayments(context);
        }
    }

    void showErrorDialog(String message) {
        // The dialog is not cancelable, so the user must pick one of the buttons. Retry calls
        // start() again, and the other button reports "fail" to the listener.
        new AlertDialog.Builder(this.context).setTitle("提示").setMessage(message).setCancelable(false).setPositiveButton("重试一次", new InitRetryClickListener(this)).setNegativeButton("不了", new InitFailClickListener(this)).create().show();
    }

    private void scheduleNotice(String title, String content) {
        // A notice with an empty title is skipped. Otherwise it is shown 2000 ms later on the main
        // thread.
        if (!TextUtils.isEmpty(title)) {
            this.handler.postDelayed(new NoticeTask(this, title, content), 2000L);
        }
    }

    private void cacheInitData(InitDao initDao) {
        if (initDao != null) {
            AppConfig.cachingInitData(this.context, initDao);
            // The server's domain list replaces the hosts unless the local test host is in use.
            if (!UserCenterConfig.isTestLocalHost) {
                ApiUrlManager.getInstance().updateHostList(initDao.getDomain());
            }
            if (!TextUtils.isEmpty(initDao.giftImg)) {
                ImageLoader2.getInstance().cacheImage(this.context, initDao.giftImg);
            }
        }
    }


    private void showLoading() {
        // The dialog is built once, so a retry shows the same instance again.
        if (loadingDialog == null) {
            this.loadingDialog = new LoadingDialogBuilder(this.context)
                    .setBgResource(MResources.resourceId(this.context, "Sj_MyDialog", "style"))
                    .setCancelable(false)
                    .setShowCancel(false)
                    .setMessage("努力加载中...")
                    .setListener(new LoadingCancelListener(this))
                    .build();
        }
        try {
            // Calling show() only when the dialog is not showing avoids a double show. Any
            // exception is printed rather than thrown.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyUpdate(InitDao initDao) {
        UpdateApp updateApp = new UpdateApp();
        updateApp.setType(initDao.getInstallApp());
        updateApp.setUpdateTip(initDao.getUpappdata());
        updateApp.setUrl(initDao.getAppUrl());
        // The notice title is forwarded when a notice exists, and null otherwise.
        updateApp.setNotice(initDao.getNotice() != null ? initDao.getNotice().getTitle() : null);
        updateApp.apkVersion = initDao.getApkVersion();
        updateApp.autoUpdateStatus = initDao.autoUpdateStatus;
        updateApp.finishTip = initDao.finishTip;
        updateApp.packageSizeTip = initDao.packageSizeTip;
        updateApp.showTipStatus = initDao.showTipStatus;
        updateApp.showTipOpportunity = initDao.showTipOpportunity;
        updateApp.silentTipsStatus = initDao.silentTipsStatus;
        updateApp.updateTitle = initDao.updateTitle;
        updateApp.updateId = initDao.updateId;
        // Whether and how to prompt for an update is decided by UpdateNaticeLogic from these
        // copied fields.
        UpdateNaticeLogic.toDecideUpdate(this.context, updateApp);
    }

    final void dismissLoading() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public void start() {
        showLoading();
        // On API 26 and above the request waits for OaidCallback. Below that, oaId is emptied and
        // the request goes out immediately.
        if (Build.VERSION.SDK_INT >= 26) {
            new MiitHelper(new OaidCallback(this)).getDeviceIds(context);
        } else {
            AppConfig.oaId = "";
            Log.v("kk", "got oaid is ");
            requestInit(context, AppConfig.appId, AppConfig.appKey, channelId, initState);
        }
    }

    public void handleInitDao(InitDao initDao) {
        if (initDao != null) {
            this.initDao = initDao;
            Log.e("blend", "initDaoSubmit-----" + initDao.toString());
            cacheInitData(initDao);
            // A privacy status of "1" hands control to SjyxSDK.showPrivate and does not call
            // finishInit from here. Any other value, including null, finishes at once.
            // privacyItemsDao itself must be non-null or this line throws.
            if ("1".equals(initDao.privacyItemsDao.status)) { // 1: 显示独立隐私政策
                Logger.logWarnText("AppConfig.privacyItemsDao==========>" + AppConfig.privacyItemsDao.status);
                SjyxSDK.getInstance().showPrivate();
            } else {
                finishInit();
            }

        } else if (listener != null) {
            listener.fail("fail");
        }
    }

    public void finishInit() {
        // The privacy status is set before the null check, so it is set even when init fails.
        AnalysisImpl.setPrivacyStatus(true);
        if (initDao == null) {
            if (listener != null) {
                listener.fail("fail");
            }
            return;
        }
        AppConfig.isInit = true;
        // setInitTime is recorded only when a listener is present.
        if (listener != null) {
            listener.Success("success");
            LocalTestHelper.getInstance().setInitTime();
        }
        if (initDao.getNotice() != null) {
            if (!TextUtils.isEmpty(initDao.getNotice().getUrl())) {
                initDao.getNotice().getUrl();
            }
            // The notice URL is passed as the content argument, and NoticeTask then passes it to
            // DialogActivity as the dialog content.
            scheduleNotice(initDao.getNotice().getTitle(), initDao.getNotice().getUrl());
        }
        // The update check runs after the success callback, whether or not a notice exists.
        notifyUpdate(initDao);
    }
}
