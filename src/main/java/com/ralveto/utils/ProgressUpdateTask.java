/*
 * Runs on the main thread and turns the download's byte counts into a percentage for the
 * dispatcher. For example, 5120 of 20480 bytes gives 25.
 */
package com.ralveto.utils;

class ProgressUpdateTask implements Runnable {
    final DownloadCallback callback;

    ProgressUpdateTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        int percent = (int) (callback.downloadTask.app.progress * 1.0f / callback.downloadTask.app.total * 100);
        callback.downloadTask.updateManager.progressDispatcher.onProgress(percent);
    }
}
