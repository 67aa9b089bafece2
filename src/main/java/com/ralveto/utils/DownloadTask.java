/*
 * Starts or resumes downloading an update APK on the manager's executor. It claims the app's URL
 * in downloadingUrls so the same URL is not fetched twice at once, and it derives the file name
 * from the URL when none is set. It then sends a request whose Range header starts at the current
 * progress; DownloadCallback writes the body and releases the URL.
 */
package com.ralveto.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralveto.component.UpdateNaticeLogic;
import com.ralveto.remote.bean.UpdateApp;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class DownloadTask implements Runnable {
    final UpdateManager updateManager;
    final UpdateApp app;
    /**
     * When force is true and the target file exists, the download resumes from the file's current
     * length instead of from the saved progress.
     */
    final boolean force;
    final Context context;
    final UpdateNaticeLogic.UpdataListener listener;

    DownloadTask(UpdateManager updateManager, UpdateApp app, boolean force, Context context, UpdateNaticeLogic.UpdataListener listener) {
        this.updateManager = updateManager;
        this.app = app;
        this.force = force;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (app != null && !TextUtils.isEmpty(app.url)) {

            synchronized (updateManager.downloadingUrls) {
                // The check and the add happen inside one lock, so two tasks for the same URL
                // cannot both get through. The second task returns without calling its listener.
                if (updateManager.downloadingUrls.contains(app.url)) {
                    //正在下载...
                    return;
                } else {
                    updateManager.downloadingUrls.add(app.url);
                }
            }

            if (TextUtils.isEmpty(app.fileName)) {
                // For example, a URL ending in "/files/app-2.apk" gives the file name "app-2.apk".
                app.fileName = app.url.substring(app.url.lastIndexOf("/") + 1);
            }
            String apkName = updateManager.downloadDir + File.separator + app.fileName;
            UpdateManager.logDownload("download apk:" + app.url, null);
            UpdateManager.logDownload("apk_name:" + apkName, null);
            File apk = new File(apkName);
            if (apk.exists()) {
                if (force) {
                    app.progress = apk.length();
                }
            }

            Request request = new Request.Builder()
                    .url(app.url)
                    .addHeader("RANGE", "bytes=" + app.progress + "-")//断点续传要用到的
                    .addHeader("Connection", "close")
                    .build();

            OkHttpClient okHttpClient = new OkHttpClient();

            okHttpClient.newCall(request).enqueue(new DownloadCallback(this, apk, apkName));

        } else {
            UpdateManager.logDownload("no download info! return", null);
        }
    }
}
