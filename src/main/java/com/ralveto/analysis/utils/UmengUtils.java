/*
 * Wraps the Umeng analytics SDK in static methods and queues events so they are sent only while
 * the app is in the foreground. preInit and init read the app key from the meta-data entry
 * umeng_cfappkey. init also creates the main-thread Handler and sets isUmeng, which the lifecycle
 * and send paths check before doing anything. onResume and onPause toggle isResume and forward to
 * MobclickAgent, and onResume also flushes the queue. analysis pushes an event onto history, and
 * postHistoryEvent drains it oldest first into command, which adds common parameters and posts a
 * delayed send that requeues the event if the app has gone to the background in the meantime.
 */
package com.ralveto.analysis.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ralveto.config.AppConfig;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

/**
 * 友盟统计工具
 */
public class UmengUtils {

    public static final String ANS_TAG = "Ans";

    /**
     * Set true only by init, and only after a non-empty app key was found; onResume, onPause,
     * onKillProcess and command do nothing while it is false.
     */
    public static boolean isUmeng = false;
    /**
     * When true, init turns on SDK logging and logs the test device id and MAC.
     */
    public static boolean isDebug = false;//出包时为false

    /**
     * Application context captured by preInit or init; postHistoryEvent needs it non-null to
     * schedule queued events.
     */
    public static Context apContext;
    /**
     * Main-looper handler created in init; command posts its delayed sends here, so they run on
     * the main thread.
     */
    static Handler handler;
    /**
     * Foreground flag set by onResume and cleared by onPause; it is read when each delayed send
     * runs, not when the send is scheduled.
     */
    static boolean isResume = false;
    /**
     * Pending events: new ones are added at the front and postHistoryEvent polls from the back, so
     * they leave in the order they arrived.
     */
    static LinkedList<Command> history = new LinkedList<>();

    /**
     * Formats the formatTime common parameter as year-month-day and 24-hour time down to seconds.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 事件名称
     * r标示返回(Return)
     */
    public static class EVENT_TYPE {
        public static String INIT = "_init";
        public static String INIT_R = "_init_r";
        public static String APP_START = "_app_start";
        public static String START_PAY = "_start_pay";
        public static String END_PAY = "_end_pay";
        public static String LOGIN = "_login";
        public static String LOGIN_R = "_login_r";
        public static String EXIT = "_exit";
        public static String ENTER_GAME = "_enter_game";
    }

    /**
     * 待发送的事件
     */
    static class Command {
        String eventName;
        /**
         * May be null, because analysis leaves it null for an empty message; command then sends
         * only the common parameters.
         */
        HashMap<String, String> params;

        public Command(String eventName, HashMap<String, String> params) {
            this.eventName = eventName;
            this.params = params;
        }
    }

    /**
     * 预初始化，appkey 读取自 meta-data "umeng_cfappkey"
     */
    public static void preInit(Context context) {
        try {
            apContext = context;
            String channel = CommonUtils.getChannel(context);
            // If the application has no meta-data, metaData is null and the exception that follows
            // is caught below, so pre-initialisation is skipped.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(apContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            String appKey = appInfo.metaData.getString("umeng_cfappkey");
            // A missing or empty key skips pre-initialisation without any log output.
            if (!TextUtils.isEmpty(appKey)) {
                UMConfigure.preInit(apContext, appKey, channel);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void init(Context context) {
        try {
            apContext = context;
            String channel = CommonUtils.getChannel(context);
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String appKey = appInfo.metaData.getString("umeng_cfappkey");

            // With no key, handler stays null and isUmeng stays false, so every later send is
            // skipped.
            if (!TextUtils.isEmpty(appKey)) {
                Log.v("Ans","umeng_cfappkey is " + appKey);
                UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");

                if (isDebug) {
                    UMConfigure.setLogEnabled(true);
                    /**
                     * 获取相关测试设备信息
                     */
                    getTestDeviceInfo(context);
                }
                // Created only after UMConfigure.init returns; until then command has no handler
                // and schedules nothing.
                handler = new Handler(context.getMainLooper());
                // Set last, so an exception in any earlier step leaves reporting disabled.
                isUmeng = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Context context) {
        if (isUmeng) {
            try {
                Log.v(ANS_TAG, "onResume");
                MobclickAgent.onResume(context);
                isResume = true;
                // isResume is set first because the flushed sends check it when they run; events
                // queued in the background go out here.
                postHistoryEvent();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void onPause(Context context) {
        if (isUmeng) {
            try {
                Log.v(ANS_TAG, "onPause");
                MobclickAgent.onPause(context);
                isResume = false;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 进程结束前通知友盟
     */
    public static void onKillProcess() {
        if (isUmeng) {
            try {
                MobclickAgent.onKillProcess(apContext);
                Log.i(ANS_TAG, "onKillProcess ");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分析事件
     */
    public static void analysis(String event, String message) {
        // map stays null for a null or empty message, so the event carries only the common
        // parameters.
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(message)) {
            map = new HashMap<>();
            map.put("msg", message);
        }
        // Every event goes through the queue, even in the foreground; the flush then schedules it
        // with a delay of at least 100 ms.
        history.addFirst(new Command(event, map));
        postHistoryEvent();
    }


    /**
     * 延时发送事件，未处于前台时重新放回队列
     *
     * @param delayMillis  延时时间
     */
    public static void command(final Context context, final String eventName,
                               final HashMap<String, String> params, long delayMillis) {
        // Before a successful init nothing is scheduled, and the event is not put back in the
        // queue either.
        if (isUmeng) {
            try {
                // Common parameters are built now, so formatTime records when the event was
                // scheduled, not when it was sent.
                final HashMap<String, String> basisMap = getBasisMap();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Null or empty values are skipped; non-empty caller values overwrite
                        // common keys with the same name, e.g. a userName entry in params replaces
                        // the logged-in name.
                        if (!TextUtils.isEmpty(entry.getValue())) {
                            basisMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the send runs: if onPause came during the delay, the
                            // event goes back to the queue instead of being sent.
                            if (isResume) {
                                MobclickAgent.onEvent(context, eventName, basisMap);
                                Log.i(ANS_TAG, "command " + eventName + " :" + basisMap.toString());
                            } else {
                                // Requeues the caller's original params rather than basisMap, so
                                // the common parameters, formatTime included, are rebuilt on the
                                // next attempt.
                                history.addFirst(new Command(eventName, params));
                                Log.i(ANS_TAG, "addLast " + eventName);
                            }
                        }
                    }, delayMillis);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 公共参数
     */
    private static HashMap<String, String> getBasisMap() {
        HashMap<String, String> map = new HashMap<>();
        try {
            // An exception in any of these three lookups skips every put below, so the map can
            // come back empty.
            String appId = String.valueOf(AppConfig.appId);
            String formatTime = sdf.format(new Date(System.currentTimeMillis()));
            String userName = UserManager.getInstance().getCurrentUser().getName();

            if (!TextUtils.isEmpty(appId))
                map.put("appId",appId);
            if (!TextUtils.isEmpty(userName))
                map.put("userName", userName);

            map.put("formatTime", formatTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * Schedules queued events with delays of 100, 200, 300 ms and so on; e.g. events A, B and C
     * added in that order are scheduled for 100, 200 and 300 ms.
     */
    private static void postHistoryEvent() {

        long delayed = 100;
        // Size is read once, so the loop polls only the events present at the start; requeues
        // happen later on the handler and wait for the next flush.
        int size = history.size();
        for (; size > 0; size--) {
            Command data = history.pollLast();
            // A command polled while apContext is null is neither scheduled nor put back.
            if (null != data && null != apContext) {
                command(apContext, data.eventName, data.params, delayed);
                // Only scheduled commands push the delay forward, which keeps sends 100 ms apart.
                delayed += 100;
            }
        }
    }

    /**
     * 获取相关测试设备信息
     *
     * @return 返回测试设备信息数组，size = 2; 具体为：
     *         info[0]: deviceId
     *         info[1]: mac
     *         传入context为null时两项均为null
     */
    public static String[] getTestDeviceInfo(Context context) {
        // Both slots stay null when context is null; if a lookup throws, that slot and any after
        // it stay null.
        String[] info = new String[2];
        if (context != null) {
            try {
                info[0] = DeviceConfig.getDeviceIdForGeneral(context);
                info[1] = DeviceConfig.getMac(context);
                Log.v(ANS_TAG, String.format("did:%s,mac:%s", info[0], info[1]));
            } catch (Exception e) {
            }
        }
        return info;
    }

}
