/*
 * Receives the OkHttp result of the check request that CheckUpdateTask enqueues and turns it into
 * one listener outcome, posted to the main thread through the manager's handler. A failed request
 * and a saved update that differs both end in onNoDownload(false); a saved update that matches
 * hands off to LocalFileCheckTask.
 */
package com.ralveto.utils;

import com.ralveto.remote.bean.UpdateApp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CheckCallback implements Callback {
    final CheckUpdateTask checkTask;

    CheckCallback(CheckUpdateTask checkTask) {
        this.checkTask = checkTask;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        checkTask.updateManager.mainHandler.post(new CheckFailNoDownloadTask(this));
        UpdateManager.logDownload("check fail url = " + checkTask.app.url, null);
    }

    @Override
    public void onResponse(Call call, Response response) {

        // The total is set before the comparison because isSameUpdate also requires equal totals,
        // so a server file whose length has changed counts as a new update.
        checkTask.app.total = response.body().contentLength();

        UpdateApp info = UpdateManager.getInstance().getSavedUpdate(checkTask.context);//本地保存升级信息

        if (info != null) {
            Logger.logWarnText("localInfo:" + info.toString());
        }
        if (checkTask.app != null) {
            Logger.logWarnText("info:" + checkTask.app.toString());
        }
        if (!checkTask.updateManager.isSameUpdate(info, checkTask.app)) {//不相同,新版本
            checkTask.updateManager.mainHandler.post(new CheckNoDownloadTask(this));
        } else {
            checkTask.updateManager.mainHandler.post(new LocalFileCheckTask(this, info));
        }

    }
}
