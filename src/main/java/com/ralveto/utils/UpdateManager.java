/*
 * Coordinates update checks, APK downloads and installation, and keeps small pieces of update
 * state in one private preferences file. checkUpdate and downloadApk hand tasks to a two-thread
 * pool. Those tasks make OkHttp calls whose callbacks post their results back through mainHandler.
 * The saved UpdateApp record, stored as JSON under one key, links a check to an earlier download.
 * downloadingUrls and listeners are shared with the task classes.
 */
package com.ralveto.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralveto.component.CfFileProvider;
import com.ralveto.component.UpdateNaticeLogic;
import com.ralveto.remote.bean.UpdateApp;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateManager {
    public static final String PREFS_NAME = "downloadSf";
    public static final String KEY_DOWNLOAD_INFO = "downloadKey";
    public static final String KEY_TIPS_TIME = "tipstime";
    public static final String KEY_DOWNLOAD_TIPS_TIME = "download_tipstime";
    public static final String KEY_AUTO_UPDATE = "autoupdate";

    /**
     * This is the one dispatcher that forwards progress to every listener; ProgressUpdateTask
     * calls it on the main thread.
     */
    ProgressListener progressDispatcher = new ProgressDispatcher(this);

    /**
     * The tasks only build and enqueue requests, so they finish quickly; further tasks wait in the
     * pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Downloads go to a folder under the external storage root, and getDownloadPath joins file
     * names to it.
     */
    String downloadDir = new File(Environment.getExternalStorageDirectory(), "ralveto").getAbsolutePath();

    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the URLs whose downloads are in progress. Code guards it by synchronizing on the list
     * itself, as DownloadTask and DownloadCallback do.
     */
    List<String> downloadingUrls = new LinkedList<>();

    List<ProgressListener> listeners = new ArrayList<>();

    /**
     * The constructor is package-private; the shared instance lives in UpdateManagerHolder and is
     * reached through getInstance.
     */
    UpdateManager(){}

    public static void logDownload(String msg, Throwable exp) {
        Logger.logWarnText("download:" + msg);
    }

    public static boolean isSameDay(long dateTime) {
        return isSameFormat(dateTime, "yyyy-MM-dd");
    }

    /**
     * Compares dateTime's formatted date with today's, in the default time zone. With "yyyy-MM",
     * two times in the same month match even when they fall on different days.
     */
    private static boolean isSameFormat(long dateTime, String format) {
        Date date = new Date(dateTime);
        SimpleDateFormat df = new SimpleDateFormat(format);

        if (df.format(date).equals(df.format(new Date()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null local record never counts as the same update. info must be non-null, and local's url
     * and apkVersion must be non-null, or this throws.
     */
    boolean isSameUpdate(UpdateApp local, UpdateApp info){
        return local != null && local.url.equals(info.url) && local.apkVersion.equals(info.apkVersion) && local.total==info.total;
    }

    public static UpdateManager getInstance(){
        return UpdateManagerHolder.instance;
    }

    /**
     * Runs chmod 644 on the file through Runtime.exec before the install intent is sent. The
     * started process is not waited for.
     */
    private void chmodFile(String filePatg){
        String command = "chmod 644 " + filePatg;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSameMonth(long dateTime) {
        return isSameFormat(dateTime, "yyyy-MM");
    }

    /**
     * Reads the JSON record last written by saveUpdate. An empty or missing value gives null,
     * which isSameUpdate treats as no earlier update.
     */
    public UpdateApp getSavedUpdate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(KEY_DOWNLOAD_INFO,"");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            UpdateApp info = gson.fromJson(json, UpdateApp.class);
            return info;
        }
        return null;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getDownloadPath(String fileName) {
        return downloadDir + File.separator + fileName;
    }

    public void saveUpdate(Context context, UpdateApp updateApp) {
        Gson gson = new Gson();
        // A null app is stored as an empty string, which getSavedUpdate reads back as null.
        String str = updateApp != null ? gson.toJson(updateApp) : "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_DOWNLOAD_INFO, str).apply();
    }

    public void checkUpdate(Context context, UpdateApp app, UpdateNaticeLogic.CheckListener listener) {
        executor.execute(new CheckUpdateTask(this, app, listener, context));
    }

    /**
     * retry becomes DownloadTask's force flag. When it is true, an existing file is resumed from
     * its length.
     */
    public void downloadApk(Context context, UpdateApp app, boolean retry, UpdateNaticeLogic.UpdataListener listener) {
        executor.execute(new DownloadTask(this, app, retry, context, listener));
    }

    public void installApk(Context context, String fileName) {
        String downPath = getDownloadPath(fileName);
        Logger.logWarnText(downPath);

        chmodFile(downPath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7.0, a file URI cannot be handed to another app. A content URI from the
        // file provider is used instead, with the package name plus ".fileprovider" as its
        // authority, and read access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android7.0+
            File apkFile = new File(downPath);
            String authority = context.getPackageName() + ".fileprovider";
            logDownload("authority=" + authority, null);
            uri = CfFileProvider.getUriForFile(context, authority, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加URI临时对其他应用程序的访问权限为只读

        } else {
            uri = Uri.fromFile(new File(getDownloadPath(fileName)));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public void setAutoUpdate(Context context, boolean val) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(KEY_AUTO_UPDATE,val).apply();
    }

    public void addProgressListener(ProgressListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void saveTipsCount(Context context) {
        int prev = getTipsCount(context);
        prev += 1;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The value is stored as "count#millis"; for example, a third showing today stores "3#"
        // followed by the current time.
        sharedPreferences.edit().putString(KEY_TIPS_TIME, prev + "#" + System.currentTimeMillis()).apply();
    }

    public void removeProgressListener(ProgressListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the count only if the stored time falls on today. A value from another day, or one
     * that cannot be parsed, gives 0, so the count restarts each day.
     */
    public int getTipsCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String timeStr = sharedPreferences.getString(KEY_TIPS_TIME, "");
        if (!TextUtils.isEmpty(timeStr)) {
            try {
            String[] chunk = timeStr.split("#");
            long timestamp = Long.parseLong(chunk[1]);
            if (isSameDay(timestamp)) {
                int count = Integer.parseInt(chunk[0]);
                return count;
            }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Uses the same "count#millis" scheme as saveTipsCount, kept under its own key for download
     * prompts.
     */
    public void saveDownloadTipsCount(Context context) {
        int prev = getDownloadTipsCount(context);
        prev += 1;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_DOWNLOAD_TIPS_TIME, prev + "#" + System.currentTimeMillis()).apply();
    }

    public int getDownloadTipsCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String timeStr = sharedPreferences.getString(KEY_DOWNLOAD_TIPS_TIME, "");
        if (!TextUtils.isEmpty(timeStr)) {
            try {
                String[] chunk = timeStr.split("#");
                long timestamp = Long.parseLong(chunk[1]);
                if (isSameDay(timestamp)) {
                    int count = Integer.parseInt(chunk[0]);
                    return count;
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return 0;
    }

    public boolean isAutoUpdate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Auto-update defaults to on when it has never been set.
        boolean val = sharedPreferences.getBoolean(KEY_AUTO_UPDATE,true);
        return val;
    }

}
