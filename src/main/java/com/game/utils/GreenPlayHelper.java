/*
 * Tracks play time for under-18 or guest accounts and warns through a listener on curfew, on
 * reaching the time limit, or in the last quarter hour before it. playGameMonitor picks the limit,
 * builds a per-account file path, restores a still-valid stored duration and posts monitorRunnable
 * on a main-looper Handler. moitor adds elapsed time to playDuraing, checks the limits, saves an
 * encoded "date#milliseconds" record and reschedules after CHECK_TIME_TICK. pauseMonitor,
 * resumeMonitor and stopMonitor, also reached through leaveApp and back2App, bank elapsed time and
 * stop or restart that cycle.
 */
package com.game.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GreenPlayHelper {
    /**
     * 3 × 60 × 1000 = 180,000 ms between checks.
     */
    public static final int CHECK_TIME_TICK = 3 * 60 * 1000;
    public static final int TYPE_TIPS = 10001;
    public static final int TYPE_STOP_BETWEEN = 1;// 宵禁
    public static final int TYPE_STOP_DURING = 2;// 时限到
    public static final int TYPE_STOP_FORBIT_PAY = 3;// 禁止付费
    public static final int TYPE_STOP_LIMIT_PAY = 4;// 限制付费
    public static final int TYPE_STOP_LIMIT_DANBI_PAY = 5;// 单笔支付限制
    public static final int TYPE_STOP_DURING_GUEST = 6;// 时限到
    public static final String timeLimitTips = "根据《关于防止未成人沉迷网络游戏的通知》，鉴于您年龄未满18周岁，在当天22:00至次日8:00内不允许进行游戏。";
    public static final String timeDurationTips = "根据《关于防止未成人沉迷网络游戏的通知》，未满18周岁的玩家，提供游戏服务的时长为：在法定节假日每日不得超过3小时，其他时间不得超过1.5小时。";
    public static final String timeDurationTipsByGuest = "根据《关于防止未成年人沉迷网络游戏的通知》，游客体验时长不得超过1小时。";
    /**
     * 1000 × 60 × 15 = 900,000 ms warning lead before limitTime.
     */
    public static long TIPS_TIME = 1000 * 60 * 15;
    Handler handler;
    AlertDialog alertDialog;
    /**
     * Accumulated play time in milliseconds, persisted by saveInfo.
     */
    private long playDuraing = 0;
    long limitTime = 0;
    /**
     * Start of the interval not yet added to playDuraing; 0 means nothing to add.
     */
    private long startGameTimeStemp = 0;
    /**
     * Only playGameMonitor sets this true, after limit and path are ready.
     */
    private boolean isMonitoring = false;
    /**
     * playGameMonitor replaces this with a per-account file path.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mixgreen/";
    int appCount = 0;
    boolean isRunInBackground = false;
    /**
     * Set once onExpired has fired so later ticks do not repeat it.
     */
    private boolean isTips = false;
    boolean isGuest = false;
    /**
     * Restored guest record date; saveInfo reuses it so the 15-day window counts from that first
     * date.
     */
    private String guestPlayDate = "";

    GreenPlayHelper() {

    }

    public static GreenPlayHelper getInstance() {
        return HelperHolder.helper;
    }

    Context context;
    PlayTimeListener outCallback;

    /**
     * Stores outCallback; moitor reports through the separate callback field.
     */
    public void setCallback(PlayTimeListener listener) {
        this.outCallback = listener;
    }

    private PlayTimeListener callback = new PlayTimeDialogListener(this);

    public void registerGreenPlay(Application application) {
        application.registerActivityLifecycleCallbacks(new LifecycleListener(this));
    }

    final void back2App(Activity activity) {
        isRunInBackground = false;
        resumeMonitor();
    }

    final void leaveApp(Activity activity) {
        isRunInBackground = true;
        pauseMonitor();
    }

    final void moitor() {// 定时检查状态
        if (isMonitoring) {
            long currentStemp = System.currentTimeMillis();
            // Adds time since the last tick, then resets the start so each interval counts once;
            // start 1,000 and now 181,000 adds 180,000 ms.
            if (startGameTimeStemp != 0)
                playDuraing += (currentStemp - startGameTimeStemp);
            startGameTimeStemp = currentStemp;
            Logger.logTrace("monitor ! path is " + path + " playDuraing is " + playDuraing + " limitTime is " + limitTime);
            // Curfew is checked first, so an over-limit player during curfew gets
            // TYPE_STOP_BETWEEN.
            if (isInLimitTime()) {
                if (null != (callback)) {
                    Logger.logTrace("monitor onStopPlay ! is InLimitTime!");
                    callback.onPlayTimeWarning(TYPE_STOP_BETWEEN);
                }
            } else if (playDuraing > limitTime) {// 时间到
                if (null != (callback)) {
                    Logger.logTrace("monitor onStopPlay ! path is " + path + " playDuraing is " + playDuraing + " limitTime is " + limitTime);
                    if (isGuest) {
                        callback.onPlayTimeWarning(TYPE_STOP_DURING_GUEST);
                    } else {
                        callback.onPlayTimeWarning(TYPE_STOP_DURING);
                    }
                }
            } else if ((playDuraing > (limitTime - TIPS_TIME)) && !isTips) {// 时间剩余15分钟
                if (null != (callback)) {
                    Logger.logTrace("monitor onTips ! path is " + path + " playDuraing is " + playDuraing + " limitTime is " + limitTime);
                    callback.onExpired();
                }
                isTips = true;
            }
            saveInfo();
            if (handler != null) {
                // Removing first keeps a single pending run when resumeMonitor also calls moitor.
                handler.removeCallbacks(monitorRunnable);
                handler.postDelayed(monitorRunnable, CHECK_TIME_TICK);
            }
        }
    }

    private Runnable monitorRunnable = new MonitorTask(this);
    private Runnable dealyRunnable = new EmptyTask(this);

    /**
     * Compares the formatted current time with the 00:00–08:00 and 22:00–24:00 bounds; any
     * exception yields false, letting play continue.
     */
    private boolean isInLimitTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("");// 初始化Formatter的转换格式。
        try {
            Date nowTime = sdf.parse(sdf.format(new Date()));
            Date sTime = sdf.parse("00:00");
            Date eTime = sdf.parse("08:00");
            Date sTime1 = sdf.parse("22:00");
            Date eTime1 = sdf.parse("24:00");
            return belongCalendar(nowTime, sTime, eTime) || belongCalendar(nowTime, sTime1, eTime1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Strict bounds: a time equal to either end is outside.
     */
    public static boolean belongCalendar(Date nowTime, Date startTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        return date.after(begin) && date.before(end);
    }

    /**
     * True only for the same year and day-of-year as now; a ParseException yields false.
     */
    public static boolean IsToday(String day) {
        try {
            Calendar pre = Calendar.getInstance();
            Date predate = new Date(System.currentTimeMillis());
            pre.setTime(predate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(getDateFormat().parse(day));
            if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
                int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
                if (diffDay == 0)
                    return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same year and fewer than 15 days back: saved day 100, today day 110 gives 10, true; today
     * day 115 gives 15, false; other years fail.
     */
    public static boolean less15days(String day) {
        try {
            Calendar pre = Calendar.getInstance();
            Date predate = new Date(System.currentTimeMillis());
            pre.setTime(predate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(getDateFormat().parse(day));
            if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
                int diffDay = pre.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);//pre-cal
                if (diffDay < 15)
                    return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The ThreadLocal is new on each call, so each call builds a new formatter.
     */
    private static SimpleDateFormat getDateFormat() {
        ThreadLocal<SimpleDateFormat> df = new ThreadLocal<SimpleDateFormat>();
        if (df.get() == null) {
            df.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return df.get();
    }

    private void saveInfo() {
        String prefix_name = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (isGuest && !TextUtils.isEmpty(guestPlayDate)) {
            prefix_name = guestPlayDate;
        }
        String date = prefix_name + "#" + playDuraing;
        // getInfo reverses this with CryptoUtils.decode, so the two must stay paired.
        String data = CryptoUtils.encode(date.getBytes());
        try {
            writeFileSdcardFile(path, data);
            Logger.logTrace("save succeed ! path is " + path + "data is " + data);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.logTrace("save fail ! path is " + path + "data is " + data);
        }
    }

    /**
     * Overwrites the whole file with the string's default-charset bytes.
     */
    private void writeFileSdcardFile(String fileName, String write_str) throws IOException {

        FileOutputStream fout = new FileOutputStream(fileName);
        byte[] bytes = write_str.getBytes();

        fout.write(bytes);
        fout.close();
    }

    /**
     * Null when the file is missing or reading fails; otherwise lines are joined, decoded and
     * split on '#'; callers accept only two parts.
     */
    private String[] getInfo() {
        File file = new File(path);
        if (!file.exists())
            return null;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            StringBuffer sb = new StringBuffer();
            String text = null;
            while ((text = reader.readLine()) != null)
                sb.append(text);
            String userData = sb.toString();
            String decode = CryptoUtils.decode(userData);
            return decode.split("#");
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
     * startGameTimeStemp is left as is because resumeMonitor resets it before timing again.
     */
    public void pauseMonitor() {
        if (isMonitoring) {
            long currentStemp = System.currentTimeMillis();
            if (startGameTimeStemp != 0)
                playDuraing += (currentStemp - startGameTimeStemp);
            Logger.logTrace("monitor ! path is " + path + " playDuraing is " + playDuraing + " limitTime is " + limitTime);
            saveInfo();
            if (handler != null) {
                handler.removeCallbacks(monitorRunnable);
            }
        }
    }

    /**
     * Resetting the start excludes paused time; moitor then checks at once and reschedules.
     */
    public void resumeMonitor() {
        if (isMonitoring) {
            startGameTimeStemp = System.currentTimeMillis();
            moitor();
        }
    }

    /**
     * Afterwards pause, resume and ticks do nothing until playGameMonitor runs again.
     */
    public void stopMonitor() {
        if (isMonitoring) {
            pauseMonitor();
            isMonitoring = false;
        }
    }

    /**
     * Ages 18 and over return before any setup, changing only isGuest.
     */
    public void playGameMonitor(Context context, int age, String account) {
        isGuest = false;
        int playLimit = 0;
        if (age < 18) {// 限时
            playLimit = 90 * 60;
        }
        Logger.logError("playGameMonitor limitSecond is " + playLimit);
        if (playLimit <= 0) {
            Logger.logError("playGameMonitor is noneed limit");
            return;
        }// 不限时
        this.context = context;
        if (handler == null) {
            handler = new Handler(context.getMainLooper());
        }
        final String prefix = "greenplay_";
        String name = prefix;
        if (!TextUtils.isEmpty(account)) {
            name += account;
        }
        // The directory must exist before saveInfo can create the file.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mixgreen/");
        file.mkdirs();
        // Account abc gives greenplay_abc; an empty account gives greenplay_.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mixgreen/" + name;
        String[] info = getInfo();
        // A record from an earlier day is ignored, so the daily allowance restarts at zero.
        if (info != null && info.length == 2 && IsToday(info[0])) {
            playDuraing = Long.valueOf(info[1]);
        } else {
            playDuraing = 0;
        }
        Logger.logTrace("playDuraing is " + playDuraing);
        limitTime = (long) playLimit * 1000;
        startGameTimeStemp = System.currentTimeMillis();
        isMonitoring = true;
        // Drops any pending check and posts one to run immediately on the main thread.
        handler.removeCallbacks(monitorRunnable);
        handler.post(monitorRunnable);
    }

    /**
     * Guest variant: 60 × 60 × 1000 = 3,600,000 ms, carried across days while the record is under
     * 15 days old.
     */
    public void playGameMonitor(Context context, boolean isGuestPlay, String account) {
        isGuest = true;
        int playLimit = 0;
        if (isGuestPlay) {// 限时
            playLimit = 60 * 60;
        }
        Logger.logError("playGameMonitor limitSecond is " + playLimit);
        if (playLimit <= 0) {
            Logger.logError("playGameMonitor is noneed limit");
            return;
        }// 不限时
        this.context = context;
        if (handler == null) {
            handler = new Handler(context.getMainLooper());
        }
        final String prefix = "greenplay_";
        String name = prefix;
        if (!TextUtils.isEmpty(account)) {
            name += account;
        }
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mixgreen/");
        file.mkdirs();
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mixgreen/" + name;
        String[] info = getInfo();
        if (info != null && info.length == 2 && less15days(info[0])) {
            // Keeping the original date stops later saves from extending the 15-day window.
            guestPlayDate = String.valueOf(info[0]);
            playDuraing = Long.valueOf(info[1]);
        } else {
            playDuraing = 0;
        }
        Logger.logTrace("playDuraing is " + playDuraing);
        limitTime = (long) playLimit * 1000;
        startGameTimeStemp = System.currentTimeMillis();
        isMonitoring = true;
        handler.removeCallbacks(monitorRunnable);
        handler.post(monitorRunnable);
    }
}
