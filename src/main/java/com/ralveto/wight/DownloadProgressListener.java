/*
 * Mirrors download progress from UpdateManager into the update label of UpdateTipsDialog as a
 * percentage.
 */
package com.ralveto.wight;

import com.ralveto.utils.ProgressListener;

class DownloadProgressListener implements ProgressListener {
    final UpdateTipsDialog dialog;

    DownloadProgressListener(UpdateTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int progress) {
        // A value of 100 is skipped, so the label keeps its last text below 100; a value of 42 is
        // shown ending in 42%.
        if (progress != 100) {
            dialog.updateView.setText(String.format("下载中：%d%%", progress));
        }
    }
}
