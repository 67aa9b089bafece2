/*
 * Background task that turns a resource archive into an unpacked user directory under the app's
 * external files folder and reports the outcome through the owner. With a local filePath it unzips
 * that file directly. Otherwise it first saves the response body under the URL's last path segment
 * and verifies its key. Each path ends in either postCallbackOnMain on success or
 * postCallbackFallback on failure.
 */
package com.ralveto.module.point;

import android.text.TextUtils;

import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.Logger;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

class ResourceSaveTask implements Runnable {
    final FloatManager owner;
    final ResponseBody body;
    final String url;
    final String filePath;
    final TaskCallback callback;

    ResourceSaveTask(FloatManager owner, String filePath, TaskCallback callback, String url, ResponseBody body) {
        this.owner = owner;
        this.filePath = filePath;
        this.callback = callback;
        this.url = url;
        this.body = body;
    }


    @Override
    public void run() {
        String dirpath = owner.activity.getExternalFilesDir(null).getAbsolutePath() + File.separator + "user";
        Logger.logErrorText("dirpath=" + dirpath);
        if(!TextUtils.isEmpty(filePath)) {
            try {
                File dir = new File(dirpath);
                // The old directory is removed first so files from an earlier archive do not
                // remain after unzipping.
                CommonUtils.deleteRecursively(dir);
                CommonUtils.unzip(filePath, dirpath);
                String key = owner.computeFileKey(filePath);
                UserManager.getInstance().saveSecretKey(key);
                owner.postCallbackOnMain(callback);
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The name is the text after the last slash, e.g. .../res/pack.zip gives pack.zip;
            // with no slash, lastIndexOf returns -1 and the whole URL is used.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            Logger.logErrorText("fileName=" + fileName);
            String resFilePath = CommonUtils.saveResponseBody(owner.activity, fileName, body);
            // When saving failed, the task reports through the fallback callback and exits.
            if (TextUtils.isEmpty(resFilePath)) {
                owner.postCallbackFallback(callback);
                return;
            }
            String key = owner.computeFileKey(resFilePath);
            UserManager.getInstance().saveSecretKey(key);
            // The key is stored before verification, so it stays saved even when the check fails
            // and the fallback runs.
            if(owner.verifyFileKey(resFilePath)) {
                try {
                    File dir = new File(dirpath);
                    CommonUtils.deleteRecursively(dir);
                    CommonUtils.unzip(resFilePath, dirpath);
                    owner.postCallbackOnMain(callback);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        owner.postCallbackFallback(callback);
    }
}
