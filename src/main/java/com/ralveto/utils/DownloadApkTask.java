/*
 * Runnable that writes a copy of the bundled asset 49gamebox.apk into a gamesdk folder on external
 * storage, using the launcher's copyAsset and the launcher's context.
 */
package com.ralveto.utils;

import android.os.Environment;

import java.io.File;

class DownloadApkTask implements Runnable {

    final GameBoxLauncher downloader;

    DownloadApkTask(GameBoxLauncher downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        File sdcard = Environment.getExternalStorageDirectory();

        File dir = new File(sdcard, "gamesdk");
        if (!dir.exists()) {
            dir.mkdir();
        }
        try {
            File out = new File(dir, "49gamebox.apk");
            // An older copy is deleted first; any exception is printed and dropped, so run never
            // throws.
            if (out.exists()) {
                out.delete();
            }

            downloader.copyAsset(downloader.context, "49gamebox.apk", out.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
