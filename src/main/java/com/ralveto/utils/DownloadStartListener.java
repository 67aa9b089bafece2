/*
 * Callback that PayHelper.downloadApk invokes right after it enqueues a download.
 */
package com.ralveto.utils;

public interface DownloadStartListener {

    void onDownloadStarted();
}
