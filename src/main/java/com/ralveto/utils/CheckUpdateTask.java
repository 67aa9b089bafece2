/*
 * Starts an update check on the manager's executor. When the app has a non-empty URL, it enqueues
 * a request for that URL and leaves the outcome to CheckCallback. Otherwise it logs and posts
 * NoDownloadTask, so the listener still gets onNoDownload(false). Its fields are read later by the
 * callback and by the posted tasks.
 */
package com.ralveto.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralveto.component.UpdateNaticeLogic;
import com.ralveto.remote.bean.UpdateApp;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class CheckUpdateTask implements Runnable {
    final UpdateManager updateManager;
    final UpdateApp app;
    final UpdateNaticeLogic.CheckListener listener;
    final Context context;

    CheckUpdateTask(UpdateManager updateManager, UpdateApp app, UpdateNaticeLogic.CheckListener listener, Context context) {
        this.updateManager = updateManager;
        this.app = app;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        if (app != null && !TextUtils.isEmpty(app.url)) {

            Request request = new Request.Builder()
                    .url(app.url)
                    .addHeader("Connection", "close")
                    .build();

            // A new client is made for each check. enqueue runs the call on OkHttp's own threads,
            // so run returns before any response arrives.
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.newCall(request).enqueue(new CheckCallback(this));

        } else {
            UpdateManager.logDownload("no download info! return", null);
            updateManager.mainHandler.post(new NoDownloadTask(this));
        }
    }
}
