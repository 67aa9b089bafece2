/*
 * Writes the body of the request made by DownloadTask to the target file, appending to it when a
 * download resumes. It keeps the shared UpdateApp record in step: progress grows with each chunk
 * and is reported to the main thread, and the record is saved to preferences at the start, on
 * success and on failure. Every outcome removes the URL from downloadingUrls, so a later download
 * of that URL can start.
 */
package com.ralveto.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class DownloadCallback implements Callback {
    final DownloadTask downloadTask;
    final File file;
    final String savePath;

    DownloadCallback(DownloadTask downloadTask, File file, String savePath) {
        this.downloadTask = downloadTask;
        this.file = file;
        this.savePath = savePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        //下载失败，存储当前的下载进度，继续执行的时候接着下载就可以了
        downloadTask.app.status = -1;
        // The URL is removed under the same lock DownloadTask uses to add it. Otherwise a retry of
        // this URL would return early as if it were still downloading.
        synchronized (downloadTask.updateManager.downloadingUrls){
            downloadTask.updateManager.downloadingUrls.remove(downloadTask.app.url);
        }
        downloadTask.updateManager.saveUpdate(downloadTask.context, downloadTask.app);
        UpdateManager.logDownload("download fail url = " + downloadTask.app.url, null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        byte[] bytes = new byte[1024*10];
        int len;
        FileOutputStream fos = null;
        InputStream is = null;

        try {
            if (!response.isSuccessful()) {
                throw new IOException("unexpected response code " + response.code());
            }
            // Only a 206 partial reply continues from the saved progress. Any other successful
            // reply restarts at zero, so the file is overwritten rather than appended to.
            if (response.code() != 206) {
                downloadTask.app.progress = 0;
            }
            is = response.body().byteStream();
            // At the start of a file, the content length is the full size, and it is saved at once
            // so later checks and resumes can see the total. On a 206 reply the length covers only
            // the remaining bytes, so total is left alone.
            if(downloadTask.app.progress == 0){
                downloadTask.app.total = response.body().contentLength();
                downloadTask.updateManager.saveUpdate(downloadTask.context, downloadTask.app);
                UpdateManager.logDownload("save total " + downloadTask.app.total, null);
            }
            boolean append = downloadTask.app.progress != 0;
            fos = new FileOutputStream(file, append);
            // Reads in 10 KB chunks and posts a ProgressUpdateTask after each one. That task reads
            // progress when it runs, not when it is posted.
            while ((len = is.read(bytes)) != -1){
                fos.write(bytes, 0, len);
                downloadTask.app.progress = downloadTask.app.progress + len;
                downloadTask.updateManager.mainHandler.post(new ProgressUpdateTask(this));
            }
            File apk = new File(savePath);
            String name = downloadTask.updateManager.downloadDir + File.separator + downloadTask.app.fileName;
            apk.renameTo(new File(name));
            fos.flush();
            UpdateManager.logDownload("download succeed url = " + downloadTask.app.url, null);
            // Status 1 is the value LocalFileCheckTask treats as a finished download that is ready
            // to install.
            downloadTask.app.status = 1;
            synchronized (downloadTask.updateManager.downloadingUrls){
                downloadTask.updateManager.downloadingUrls.remove(downloadTask.app.url);
            }
            downloadTask.updateManager.saveUpdate(downloadTask.context, downloadTask.app);
            downloadTask.updateManager.mainHandler.post(new DownloadSuccessTask(this));
        } catch (Exception exp) {
            exp.printStackTrace();
            //下载失败，存储当前的下载进度，继续执行的时候接着下载就可以了
            downloadTask.app.status = -1;
            synchronized (downloadTask.updateManager.downloadingUrls){
                downloadTask.updateManager.downloadingUrls.remove(downloadTask.app.url);
            }
            downloadTask.updateManager.saveUpdate(downloadTask.context, downloadTask.app);
            UpdateManager.logDownload("download fail url = " + downloadTask.app.url, null);
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException ignored) {}
        }

    }
}
