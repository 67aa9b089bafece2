/*
 * Runs WeChat payment through a separate companion app. startPay checks that the app's package is
 * installed with version code 19 or higher, then launches that app's LoginActivity with a local
 * HTML pay URL carrying the order fields. Otherwise it shows an install dialog whose buttons call
 * downloadApk. downloadApk installs an APK already in the public Downloads folder, or queues it
 * with DownloadManager and notifies the DownloadStartListener. The static apkReady flag, set when
 * an install starts, lets resumePayment retry startPay once.
 */
package com.ralveto.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ralveto.remote.bean.WxPayInfo;
import com.ralveto.wight.ResultDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PayHelper {
    public static final String PAY_URL = "file:///android_asset/www/sdk_pay.html";

    /**
     * Request code passed to startActivityForResult in startPay; the hosting Activity receives it
     * in onActivityResult.
     */
    public static final int REQUEST_LOGIN = 555;

    Context context;

    DownloadStartListener callback;
    ResultDialog installDialog;

    public static final int STATUS_SUCCESS = 200;

    /**
     * Static, so every PayHelper instance shares it; it is set when an APK install starts and
     * cleared by resumePayment.
     */
    public static boolean apkReady;

    private static final String LOGIN_ACTIVITY_CLASS = "com.sijiu.bbsapp.activity.LoginActivity";

    public PayHelper(Context context, DownloadStartListener listener) {
        this.context = context;
        this.callback = listener;
    }

    /**
     * If the named APK is in the public Downloads folder, installs it and returns 0. Otherwise
     * copies the asset of the same name to that path and returns 1 without installing it.
     */
    private long installOrCopyApk(Context context, String apkName) {
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(root.getAbsolutePath() + File.separator + apkName);
        Logger.logWarnText("file=" + file.getAbsolutePath());
        Logger.logWarnText("file=" + file.exists());
        long id;
        if (file.exists()) {
            id = 0;
            CommonUtils.installApk(context, file.getAbsolutePath());
            CommonUtils.testWriteStorage();
            apkReady = true;
        } else {
            id = 1L;
            copyAssetToFile(context, apkName, file.getAbsolutePath());
        }
        return id;
    }

    /**
     * The result is PAY_URL followed by
     * ?partnerid=P&prepayid=Q&noncestr=N&timestamp=T&sign=S&appid=A with the getters' values in
     * that order; a null payInfo gives an empty string.
     */
    private String buildPayUrl(WxPayInfo payInfo) {
        if (payInfo == null) {
            return "";
        }
        String url = new StringBuilder(PAY_URL).append("?").append("partnerid")
                .append("=").append(payInfo.getPartnerId()).append("&")
                .append("prepayid").append("=").append(payInfo.getPrepayId())
                .append("&").append("noncestr").append("=")
                .append(payInfo.getNonceStr()).append("&").append("timestamp")
                .append("=").append(payInfo.getTimestamp()).append("&")
                .append("sign").append("=").append(payInfo.getSign()).append("&")
                .append("appid").append("=").append(payInfo.getAppId()).toString();
        return url;
    }

    /**
     * Returns 0 for a null context, for an empty URL, or for an APK already downloaded (which is
     * installed instead). Otherwise it returns the DownloadManager id of the queued download.
     */
    final long downloadApk(Context context, String downloadUrl) {
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (context == null || TextUtils.isEmpty(downloadUrl)) {
            return 0;
        }

        // The file name is the text after the last '/', so a/b/game.apk gives game.apk; a URL with
        // no '/' is used whole because lastIndexOf returns -1.
        String apkName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        String absolutePath = root.getAbsolutePath();
        String apk_name = absolutePath + File.separator + apkName;
        Logger.logVerboseText("download apk:" + downloadUrl);
        Logger.logVerboseText("apk_name:" + apk_name);

        File downloadApk = new File(apk_name);
        if (downloadApk.exists()) {
            CommonUtils.installApk(context, apk_name);
            CommonUtils.testWriteStorage();
            apkReady = true;
            return 0;
        }
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // The download lands at the same Downloads path checked above, so a later call with the
        // same URL finds the file and installs it.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long id = downloadManager.enqueue(request);
        Logger.logVerboseText("下载id：" + id);

        // The listener fires once the download is queued, not when it finishes.
        if (callback != null) {
            callback.onDownloadStarted();
        }
        return id;
    }

    /**
     * Replaces installDialog, which PayDialogListener later dismisses; downloadUrl becomes the URL
     * its buttons download.
     */
    public void showInstallDialog(String msg, final String downloadUrl) {
        installDialog = new ResultDialog(context, msg,
                new PayDialogListener(this, downloadUrl));
        installDialog.show();
    }

    /**
     * Streams the asset into filepath in 1 KB chunks. Returns true only when the whole copy and
     * both closes succeed; an IOException is printed and yields false.
     */
    public boolean copyAssetToFile(Context context, String assetName,
                                   String filepath) {
        boolean result = false;
        try {
            InputStream inputStream = context.getAssets().open(assetName);

            File file = new File(filepath);

            FileOutputStream output = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }

            output.close();
            inputStream.close();

            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean resumePayment(WxPayInfo payInfo) {
        // The flag is cleared after startPay, so each started install allows one resumed payment.
        if (apkReady) {
            startPay(payInfo);
            apkReady = false;
            return true;
        }
        return false;
    }

    /**
     * 判断指定包名的应用是否存在与设备
     */
    public boolean isPackageInstalled(String packageName) {
        Log.e("kk", "isMobile_spExist -------------->" + packageName);
        boolean ishas = false;
        PackageManager pm2 = context.getPackageManager();

        // Scans every installed package with a case-insensitive name match. A match counts only
        // when versionCode is above 18, so an older install is treated as missing and leads to the
        // install dialog.
        List<PackageInfo> packages = pm2.getInstalledPackages(0);
        boolean bools = false;
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            String package_nameqq = packageInfo.packageName;
            if (package_nameqq.equalsIgnoreCase(packageName)) {
                if (packageInfo.versionCode > 18) {

                    bools = true;
                    break;
                }
            }
        }

        if (bools) {
            ishas = true;
            Log.e("kk", "isMobile_spExist -------------->true");
        } else {
            Log.e("kk", "isMobile_spExist -------------->false");
        }

        return ishas;
    }

    public void startPay(WxPayInfo payInfo) {
        String packagePrexix = payInfo.getPackageNamePrefix();
        Log.e("kk", "installApk finish-------------->"
                + payInfo.getPackageNamePrefix());
        // Launches the companion's activity by explicit package and class name. context must be an
        // Activity for the cast, and any exception, including a failed cast or
        // ActivityNotFoundException, is printed and ignored.
        if (isPackageInstalled(packagePrexix)) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);

                Bundle bund = new Bundle();
                String url = buildPayUrl(payInfo);
                Log.v("kk", "url-------------->" + url);
                bund.putString("url", url);
                intent.putExtras(bund);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClassName(packagePrexix, LOGIN_ACTIVITY_CLASS);

                ((Activity) context).startActivityForResult(intent,
                        REQUEST_LOGIN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The package-name suffix serves as the download URL for the install dialog's buttons.
            showInstallDialog("微信支付，需安装49游戏APP。",
                    payInfo.getPackageNameSuffix());
        }
    }
}
