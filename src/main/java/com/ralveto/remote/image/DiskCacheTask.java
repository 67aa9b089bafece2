/*
 * Background task that makes sure an image URL has a file in the disk cache, named by the MD5 hex
 * of the URL, and downloads only when that file is absent. It runs on the loader's pool. Whether
 * it finds the file, downloads it or hits a caught exception, it ends by releasing one
 * threadSemaphore permit, which lets TaskHandler hand out the next queued task.
 */
package com.ralveto.remote.image;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

 class DiskCacheTask implements Runnable {

        final String imageUrl;
        final Context context;
        final ImageLoader2 loader;

        DiskCacheTask(ImageLoader2 loader,String url, Context context) {
                this.loader = loader;
                this.imageUrl = url;
                this.context = context;
                }

        @Override
        public void run() {
                String url;
                // An empty URL skips all work but still reaches the permit release.
                if (!TextUtils.isEmpty(imageUrl)){
                synchronized (imageUrl) {
                        url = loader.md5(imageUrl);
                        if (!TextUtils.isEmpty(url)) {
                        try {
                        File imageFile = loader.getDiskCacheFile(context,url);
                        String message;
                        // An existing file counts as cached, so no request is made.
                        if (imageFile.exists()) {
                        message = "find image :" + imageUrl + " in disk cache .";
                        ErrorNotifier.logDebug(message);
                        }else {
                        if (ErrorNotifier.downloadToFile(imageUrl,imageFile)){
                        message = "download image :" + imageUrl + " to disk cache . path is " + imageFile.getAbsolutePath();
                        ErrorNotifier.logDebug(message);
                        }
                        }
                        }catch (Exception e){
                        }
                        }
                        }
                        }
                        // 任务结束，释放一个执行名额
                         this.loader.threadSemaphore.release();
                        }
}
