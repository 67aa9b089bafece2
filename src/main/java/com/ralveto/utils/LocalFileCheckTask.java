/*
 * Runs on the main thread when the checked update matches the saved one. It chooses the listener
 * call from whether the downloaded file exists and from the saved status.
 */
package com.ralveto.utils;

import com.ralveto.remote.bean.UpdateApp;

import java.io.File;

class LocalFileCheckTask implements Runnable {
    final CheckCallback callback;
    final UpdateApp app;

    LocalFileCheckTask(CheckCallback callback, UpdateApp app) {
        this.callback = callback;
        this.app = app;
    }

    @Override
    public void run() {
        String downloadPath = callback.checkTask.updateManager.getDownloadPath(callback.checkTask.app.fileName);
        // If the file is present and the status is 1, the download is finished and onDownload is
        // called. If the file is present with any other status, onNoDownload(true) is called. If
        // there is no file, onNoDownload(false) is called.
        if (new File(downloadPath).exists()) {
            Logger.logWarnText("file exist!");
            if (app.status == 1) {//下载完成,弹框提示安装
                if (callback.checkTask.listener != null) {
                    callback.checkTask.listener.onDownload();
                }
            } else {
                Logger.logWarnText("file not exist!");
                if (callback.checkTask.listener != null) {
                    callback.checkTask.listener.onNoDownload(true);
                }
            }
        } else {
            Logger.logWarnText("file not exist!");
            if (callback.checkTask.listener != null) {
                callback.checkTask.listener.onNoDownload(false);
            }
        }
    }
}
