/*
 * Runs on the main thread after a completed download and calls onSuccess(false) on the download
 * listener, if one was given.
 */
package com.ralveto.utils;

class DownloadSuccessTask implements Runnable {
    final DownloadCallback callback;

    DownloadSuccessTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.downloadTask.listener != null) {
            callback.downloadTask.listener.onSuccess(false);
        }
    }
}
