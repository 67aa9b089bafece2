/*
 * Handles DownloadManager broadcasts. When a download completes, it looks up that download's local
 * file; if the file is an .apk, it starts the install, calls CommonUtils.testWriteStorage and sets
 * AppConfig.isHezi. Notification-click broadcasts are received but do not trigger an install.
 */
package com.ralveto.component;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.ralveto.config.AppConfig;
import com.ralveto.utils.CommonUtils;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The -1 here and the 0 in the query below are only defaults used when the id extra is
        // missing.
        long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Log.d("=====", "下载的IDonReceive: " + downloadApkId);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            DownloadManager.Query query = new DownloadManager.Query();
             query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                // 获取文件下载路径
                String filename = null;
                String filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (Build.VERSION.SDK_INT > 23){
                    if (filePath != null){
                        filename = Uri.parse(filePath).getPath();
                    }
                }else {
                    filename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                }
                if (filename != null) {
                    String fileName = filename;
                    // Only files ending in .apk are installed; other files, and rows with no file,
                    // are ignored.
                    if (fileName.endsWith(".apk")) {
                        Log.d("=====", "下载完成的文件名为："+fileName);
                        CommonUtils.installApk(context,fileName);
                        CommonUtils.testWriteStorage();

                        AppConfig.isHezi =true;

                            }
                }
            }
        }else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
        }
    }
}
