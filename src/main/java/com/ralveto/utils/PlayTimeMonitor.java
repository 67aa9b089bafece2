/*
 * Tracks today's total foreground play time against a per-session limit. It does this through a
 * main-looper Handler that reposts a MonitorTask every CHECK_INTERVAL. startMonitor must run
 * first: it picks a per-user save file, restores the duration only if it was saved today, sets the
 * limit and posts the first tick. Activity lifecycle callbacks drive onPause and onResume. Pausing
 * adds the open interval to the total and closes it; resuming runs a tick at once. Each tick adds
 * elapsed time, fires the listener and saves Base64-encoded progress. One shared instance comes
 * from SingletonHolder, and its state is unsynchronized.
 */
package com.ralveto.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;

import com.ralveto.config.AppConfig;
import com.ralveto.controller.DialogQueueManager;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.point.FloatManager;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayTimeMonitor {
    /**
     * 3 * 60 * 1000 = 180000 ms between ticks.
     */
    public static final int CHECK_INTERVAL = 3 * 60 * 1000;

    public static final int CODE_TIPS = 1;
    public static final int CODE_STOP = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;

    public static final int REQUEST_CODE_LOGIN = 10001;

    // How long before the limit the tips callback fires
    public static long TIPS_BEFORE_MS = 15 * 60 * 1000;

    Handler handler;
    /**
     * Milliseconds played today, counting time restored from the save file.
     */
    private long playDuration = 0;
    /**
     * The limit in milliseconds, set to limitSecond * 1000 in startMonitor.
     */
    long limitTime = 0;
    /**
     * Zero means no interval is open, so the next tick or pause adds nothing.
     */
    private long lastTickTime = 0;
    Context context;

    private boolean monitoring = false;

    /**
     * A default path; startMonitor replaces it with a per-user file.
     */
    private String savePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "ralveto" + File.separator;
    int retryCount = 0;
    boolean paused = false;

    private PlayLimitListener listener;
    /**
     * Once true, onTips does not fire again for this instance.
     */
    private boolean tipsShown = false;
    DialogQueueManager cacheHelper = new DialogQueueManager();
    int playState = 1;
    int monitorState = 0;
    /**
     * Walks the ContextWrapper base-context chain until it finds an Activity; it returns null if
     * it finds none or the context is null.
     */
    private static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * The same instance is always posted and removed, so removeCallbacks cancels the pending tick.
     */
    private Runnable monitorTask = new MonitorTask(this);

    public static PlayTimeMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    PlayTimeMonitor() {
    }

    private Runnable emptyTask = new NoopTask(this);

    void onResume(Activity activity) {
        paused = false;
        resumeMonitor();
        SjyxSDK.getInstance().startGuestDealy();
    }

    /**
     * Overwrites the whole file with the string's bytes in the platform default charset.
     */
    private void writeFile(String path, String data) throws IOException {
        FileOutputStream fout = new FileOutputStream(path);
        byte[] bytes = data.getBytes();
        fout.write(bytes);
        fout.close();
    }


    final void onPause(Activity activity) {
        paused = true;
        pauseMonitor();
        SjyxSDK.getInstance().stopGuestDealy();
    }

    // Stores today's date followed by the accumulated play duration, encoded
    private void saveProgress() {
        // For example, a playDuration of 540000 is stored as the Base64 of "<yyyy-MM-dd>#540000".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        String data = Base64Coder.encode((str + "#" + playDuration).getBytes());
        try {
            writeFile(savePath, data);
            Logger.logWarnText("save succeed ! path is " + savePath + "data is " + data);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logWarnText("save fail ! path is " + savePath + "data is " + data);
        }
    }

    /**
     * Returns null when the file is missing or reading fails. Lines are joined without separators
     * before decoding, and the result is split on "#", so a well-formed file yields two parts.
     */
    private String[] readProgress() {
        File saveFile = new File(savePath);
        if (!saveFile.exists()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(saveFile)));
            StringBuffer buffer = new StringBuffer();
            String tmpString = null;
            while ((tmpString = reader.readLine()) != null) {
                buffer.append(tmpString);
            }
            String[] data = Base64Coder.decode(buffer.toString()).split("#");
            return data;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Example with limitSecond 3600: limitTime is 3600000 ms, and the tips window opens after
     * 3600000 - 900000 = 2700000 ms. onStopPlay has no flag, so it fires on every tick once the
     * duration is past the limit.
     */
    final void checkPlayTime() {
        if (!monitoring) {
            return;
        }

        long time = System.currentTimeMillis();
        if (lastTickTime != 0) {
            playDuration += (time - lastTickTime);
        }
        lastTickTime = time;

        Logger.logWarnText("monitor ! path is " + savePath + " playDuraing is " + playDuration + " limitTime is " + limitTime);


        if (playDuration > limitTime) {
            if (listener != null) {
                Logger.logWarnText("monitor onStopPlay ! path is " + savePath + " playDuraing is " + playDuration + " limitTime is " + limitTime);
                listener.onStopPlay(CODE_STOP);
            }
        } else if (playDuration > (limitTime - TIPS_BEFORE_MS) && !tipsShown) {
            if (listener != null) {
                Logger.logWarnText("monitor onTips ! path is " + savePath + " playDuraing is " + playDuration + " limitTime is " + limitTime);
                listener.onTips();
            }
            tipsShown = true;
        }

        saveProgress();
        monitorState = 1;


        if (handler != null) {
            // Removing before posting keeps at most one pending tick, even when resumeMonitor
            // calls this method between scheduled ticks.
            handler.removeCallbacks(monitorTask);
            handler.postDelayed(monitorTask, CHECK_INTERVAL);
        }
    }

    private boolean isRestTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("");
        try {
            Date d1 = sdf.parse(sdf.format(new Date()));
            Date d2 = sdf.parse("00:00");
            Date d3 = sdf.parse("08:00");
            Date d4 = sdf.parse("22:00");
            Date d5 = sdf.parse("24:00");
            boolean b1 = CommonUtils.isBetweenDates(d1, d2, d3);
            boolean b2 = CommonUtils.isBetweenDates(d1, d4, d5);
            return b1 || b2;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void register(Application application) {
        ActivityLifecycleCallback callback = new ActivityLifecycleCallback(this);
        application.registerActivityLifecycleCallbacks(callback);

    }

    public void startMonitor(Context context, int limitSecond) {
        Logger.logErrorText("playGameMonitor limitSecond is " + limitSecond);
        // A limit of zero or less returns before any state changes, so monitoring stays off.
        if (limitSecond <= 0) {
            Logger.logErrorText("playGameMonitor is noneed limit");
            return;
        }
        this.context = context;

        if (this.handler == null) {
            handler = new Handler(context.getMainLooper());
        }

        UserInfo user = UserManager.getInstance().getCurrentUser();
        String prefix = "greenplay_";
        // Progress is saved per user, as greenplay_<userId>; without a valid user, all sessions
        // share the bare prefix.
        if (UserManager.getInstance().isValidUser(user)) {
            prefix += user.getUserId();
        }

        final int permission = context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid());
        // With write permission the file goes under ralveto/ on external storage, creating parent
        // folders. Otherwise it goes in the app-specific external files directory.
        if (permission == PackageManager.PERMISSION_GRANTED) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ralveto" + File.separator + prefix;
            new File(savePath).getParentFile().mkdirs();
        } else {
            savePath = context.getExternalFilesDir(null) + File.separator + prefix;
        }

        // Saved duration only counts if it was recorded today
        final String[] data = readProgress();
        if (data != null && data.length == 2 && CommonUtils.isToday(data[0])) {
            playDuration = Long.valueOf(data[1]);
        } else {
            playDuration = 0;
        }
        Logger.logWarnText("playDuraing is " + playDuration);
        limitTime = limitSecond * 1000;
        // Starting the interval now means the first tick, posted immediately, adds about zero
        // time.
        lastTickTime = System.currentTimeMillis();
        monitoring = true;
        if (AppConfig.countDownSwitch) {
            // The countdown shows the remaining milliseconds, limitTime - playDuration.
            FloatManager.getInstance().showCountDown(findActivity(context), limitTime - playDuration, CODE_TIPS);
        }
        handler.removeCallbacks(monitorTask);
        handler.post(monitorTask);
    }

    public void setListener(PlayLimitListener listener) {
        this.listener = listener;
    }

    public void pauseMonitor() {
        if (monitoring) {
            FloatManager.getInstance().hideCountDown(findActivity(context));
            long curTime = System.currentTimeMillis();
            if (lastTickTime != 0) {
                playDuration += (curTime - lastTickTime);
            }
            // Already counted; the next tick starts a fresh interval
            lastTickTime = 0;
            Logger.logWarnText("monitor ! path is " + savePath + " playDuraing is " + playDuration + " limitTime is " + limitTime);
            saveProgress();
            if (handler != null) {
                handler.removeCallbacks(monitorTask);
            }
        }
    }

    public void resumeMonitor() {
        // Also requires AppConfig.isLogined; if not logged in, no tick runs and nothing is
        // rescheduled.
        if (monitoring && AppConfig.isLogined) {
            if (AppConfig.countDownSwitch) {
                FloatManager.getInstance().showCountDown(findActivity(context), limitTime - playDuration, CODE_TIPS);
            }
            checkPlayTime();
        }
    }

    public void stopMonitor() {
        if (monitoring) {
            // pauseMonitor saves the total and cancels the tick first; after that, clearing the
            // flag makes any later tick return at once.
            pauseMonitor();
            monitoring = false;
        }
    }

    public void forceStop() {
        if (monitoring) {
            FloatManager.getInstance().hideCountDown(findActivity(context));
            // Saving the duration as equal to the limit means a same-day restart restores it
            // exhausted. Its first tick adds about zero, so only the following tick passes the
            // limit and fires onStopPlay.
            playDuration = limitTime;
            Logger.logWarnText("monitor ! path is " + savePath + " playDuraing is " + playDuration + " limitTime is " + limitTime);
            if (listener != null) {
                Logger.logWarnText("monitor onStopPlay ! path is " + savePath + " playDuraing is " + playDuration + " limitTime is " + limitTime);
                listener.onStopPlay(CODE_STOP);
            }
            saveProgress();
            if (handler != null) {
                handler.removeCallbacks(monitorTask);
            }
            monitoring = false;
        }
    }

}
