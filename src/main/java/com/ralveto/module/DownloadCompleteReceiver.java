/*
 * Handles download-complete broadcasts addressed to this app's package. It opens the finished file
 * with an ACTION_VIEW intent that carries the URI and MIME type DownloadManager reports for that
 * download id.
 */
package com.ralveto.module;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralveto.utils.Logger;

public class DownloadCompleteReceiver  extends BroadcastReceiver{
	 
    @Override
    public void onReceive(Context context, Intent intent) {
        //这里可以取得下载的id，这样就可以知道哪个文件下载完成了
       
        if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())&&context
        		.getPackageName().equals(intent.getPackage())){
            // A missing extra defaults to 0, and the check below treats 0 as no download, logging
            // it instead of launching anything.
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadFileUri = manager.getUriForDownloadedFile(downloadApkId);
            String type = manager.getMimeTypeForDownloadedFile(downloadApkId);
			if (downloadApkId == 0) {
				Logger.logErrorText("downLoad id is " + downloadApkId);
			} else {
				// 调起安装程序
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.setDataAndType(downloadFileUri, type);
				// NEW_TASK is required when starting an activity from a receiver's context. The
				// read grant lets the handling app open the content URI.
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					context.startActivity(installIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
    }
}
