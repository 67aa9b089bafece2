/*
 * Queues the SDK's popup dialogs and shows them one at a time. enqueueDialog first calls
 * shouldShow, which applies per-user frequency limits kept in a SharedPreferences file named
 * msisdn + "_record". Accepted requests become DialogParams at the tail of pendingQueue, and
 * showNext dispatches the head only while showing is false. Each show method raises showing before
 * opening its dialog, and dismiss listeners such as GiftDismissListener clear it and report an
 * event through eventListener. Clearing the flag does not pull the next entry; the queue advances
 * on the next showNext call, which every enqueueDialog makes.
 */
package com.ralveto.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.bean.AnnouncementInfo;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PrefsHelper;
import com.ralveto.wight.AccountBindDialog;
import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.LibaoBindDialog;
import com.ralveto.wight.NoticeDialog;
import com.ralveto.wight.PrivacyDialog;
import com.ralveto.wight.SetPasswordDialog;
import com.ralveto.wight.VisitorDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

public class DialogQueueManager {
    /**
     * Dialog type codes stored in DialogParams.code. dispatch maps each code to a show method,
     * with TYPE_NOTICE and TYPE_LOGIN_NOTICE sharing one, and shouldShow applies a per-code limit.
     */
    static final int TYPE_NOTICE = 1;
    static final int TYPE_BIND_PHONE = 2;
    static final int TYPE_GIFT = 3;
    /**
     * The what value that DialogMessageHandler turns into a showNext call.
     */
    static final int MSG_SHOW_NEXT = 492001;
    static final int TYPE_ACCOUNT = 4;
    static final int TYPE_SET_PSW = 5;
    static final int TYPE_PRIVATE = 6;
    static final int TYPE_IDENTIFY = 7;
    static final int TYPE_LOGIN_NOTICE = 8;

    /**
     * Id types carried as Integer data. getPopupInterval has a preference key for the first two;
     * every other value, including ID_TYPE_DEFAULT, gets the default of 3.
     */
    static final int ID_TYPE_MOBILE = 1;
    static final int ID_TYPE_ID_CARD = 2;
    static final int ID_TYPE_DEFAULT = 3;

    /**
     * First-in, first-out list of accepted requests; entries leave it only through showNext or
     * release.
     */
    LinkedList<DialogParams> pendingQueue = new LinkedList<>();
    /**
     * Replaced by each accepted enqueueDialog call; every dialog is built on the activity current
     * at dispatch time.
     */
    Activity activity;
    Handler handler;
    NoticeDialog bindDialog;
    VisitorDialog noticeDialog;
    LibaoBindDialog giftDialog;
    IdentifyDialog identifyDialog;
    DialogCallback closeListener;
    EventCallback eventListener;
    AccountBindDialog accountDialog;
    SetPasswordDialog setPswDialog;
    PrivacyDialog privateDialog;
    /**
     * Stays true from the moment a show method raises it until a dismiss listener clears it;
     * showNext will not dequeue while it is set.
     */
    boolean showing = false;
    /**
     * When true, checkBoundPhoneTimes allows the dialog without reading or bumping its counter.
     */
    boolean skipPhoneBind = false;

    public DialogQueueManager() {
        handler = new DialogMessageHandler(this, Looper.getMainLooper());
    }

    private void scheduleNext(int delay) {
        if (pendingQueue.size() > 0 && !showing) {
            handler.sendEmptyMessageAtTime(MSG_SHOW_NEXT, delay);
        }
    }

    /**
     * Routes a request to its show method by code. Unknown codes do nothing and leave showing
     * unchanged. TYPE_BIND_PHONE opens the announcement web dialog, TYPE_GIFT may fall through to
     * the identify dialog, and TYPE_IDENTIFY opens the account dialog in mode ID_TYPE_MOBILE.
     */
    void dispatch(DialogParams params) {
        switch (params.code) {
            default:
                break;
            case TYPE_BIND_PHONE: {
                showAnnouncement(params.data);
                break;
            }
            case TYPE_NOTICE:
            case TYPE_LOGIN_NOTICE: {
                showNotice(params.data);
                break;
            }
            case TYPE_GIFT: {
                showGift(params.data);
                break;
            }
            case TYPE_ACCOUNT: {
                showAccountDialog();
                break;
            }
            case TYPE_SET_PSW: {
                showSetPswDialog();
                break;
            }
            case TYPE_PRIVATE: {
                Logger.logErrorText("showPrivate");
                showPrivateDialog();
                break;
            }
            case TYPE_IDENTIFY: {
                showAccountDialogAlt();
                break;
            }
        }
    }

    /**
     * Data that is not an AnnouncementInfo is ignored without raising showing, and an empty title
     * falls back to a fixed default.
     */
    private void showAnnouncement(Object data) {
        if (!(data instanceof AnnouncementInfo)) {
            return;
        }
        showing = true;
        AnnouncementInfo announcement = (AnnouncementInfo) data;
        String url = announcement.getUrl();
        String titleText = !TextUtils.isEmpty(announcement.getTitle()) ? announcement.getTitle() : "公告";
        // nothing to show: move on to the next queued dialog
        if (TextUtils.isEmpty(url)) {
            // clear showing so this showNext call can dequeue the next dialog.
            showing = false;
            showNext();
        } else {
            // setCancelable(false) stops the back key from closing the dialog, so the dialog
            // itself must end the showing period.
            bindDialog = new NoticeDialog(activity, announcement.getUrl(), titleText, new PrivacyDialogClickListener(this));
            bindDialog.setOnDismissListener(new WebDialogDismissListener(this));
            bindDialog.setCancelable(false);
            bindDialog.show();
        }
    }

    /**
     * Compares calendar dates in the device's default time zone by formatting both instants as
     * yyyy-MM-dd. For example, 23:59 yesterday and 00:01 today count as different days even though
     * they are two minutes apart.
     */
    public static boolean isSameDay(long millis) {
        return isSameDayWithPattern(millis, "yyyy-MM-dd");
    }

    private static boolean isSameDayWithPattern(long millis, String pattern) {
        Date date = new Date(millis);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String dateStr = formatter.format(date);
        String todayStr = formatter.format(new Date());
        return dateStr.equals(todayStr) ? true : false;
    }

    /**
     * Returns true while the stored last_login_time lies within 24 hours of now, as judged by
     * CommonUtils.isWithin24Hours. Once the window has passed, the method stores now and returns
     * false, so the next call starts a fresh window. On the very first call, the current time is
     * stored and compared with itself. shouldShow uses the result as newSession.
     */
    private boolean checkDailyLogin(Activity activity, String msisdn) {
        SharedPreferences recordPreferences = activity.getSharedPreferences(msisdn + "_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = recordPreferences.edit();
        String currentTime = CommonUtils.currentDateTime();
        String lastLoginTime = recordPreferences.getString("last_login_time", "");
        // first call: store the current time
        if (TextUtils.isEmpty(lastLoginTime)) {
            editor.putString("last_login_time", currentTime);
            editor.apply();
            lastLoginTime = currentTime;
        }
        boolean showCounter = CommonUtils.isWithin24Hours(lastLoginTime, currentTime);
        // outside the 24-hour window: store the new login time
        if (!showCounter) {
            editor.putString("last_login_time", currentTime);
            editor.apply();
        }
        return showCounter;
    }

    /**
     * Keeps a per-idType counter under "setpsw_show_times" + countType. With newSession true, the
     * dialog is allowed and the counter bumped while it is below 2, and refused once it reaches 2.
     * With newSession false, the counter is reset to 1 and the dialog allowed. For example, stored
     * values 0 and 1 both allow the dialog, ending at 2, and later calls are refused until a false
     * newSession resets the counter to 1.
     */
    private boolean checkSetPswTimes(Activity activity, String msisdn, int countType, boolean newSession) {
        SharedPreferences recordPreferences = activity.getSharedPreferences(msisdn + "_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = recordPreferences.edit();
        boolean showCounterIds = true;
        int showTimes = recordPreferences.getInt("setpsw_show_times" + countType, 0);
        if (newSession) {
            if (showTimes >= 2) {
                showCounterIds = false;
            } else {
                showTimes++;
                editor.putInt("setpsw_show_times" + countType, showTimes);
            }
        } else {
            editor.putInt("setpsw_show_times" + countType, 1);
        }
        editor.apply();
        return showCounterIds;
    }

    /**
     * Same counting scheme as checkSetPswTimes, but stored under "show_bound_phone" + countType
     * and capped by intervalDays. For example, with intervalDays 3 the stored values 0, 1 and 2
     * allow the dialog and advance to 3, and the next call refuses.
     */
    private boolean checkBoundPhoneTimes(Activity activity, String msisdn, int countType, boolean newSession, int intervalDays) {
        if (skipPhoneBind) {
            return true;
        }
        boolean flag = true;
        SharedPreferences preferences = activity.getSharedPreferences(msisdn + "_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int count = preferences.getInt("show_bound_phone" + countType, 0);
        if (newSession) {
            if (count >= intervalDays) {
                flag = false;
            } else {
                count++;
                editor.putInt("show_bound_phone" + countType, count);
            }
        } else {
            editor.putInt("show_bound_phone" + countType, 1);
        }
        editor.apply();
        return flag;
    }

    /**
     * Reads the cap for ID_TYPE_MOBILE or ID_TYPE_ID_CARD from the account_file_name store,
     * defaulting to 3. Any other type returns 3 without reading; a stored 0 makes shouldShow skip
     * the counter entirely.
     */
    private int getPopupInterval(Activity activity, int channelType) {
        PrefsHelper prefs = new PrefsHelper(activity);
        int interval = 3;
        String key;
        switch (channelType) {
            default:
                return interval;
            case ID_TYPE_MOBILE:
                key = "pupuptime_mobile";
                break;
            case ID_TYPE_ID_CARD:
                key = "pupuptime_idcard";
                break;
        }
        return prefs.getInt("account_file_name", key, interval);
    }

    /**
     * Expects the notice text as a String; any other data is ignored without raising showing.
     */
    private void showNotice(Object data) {
        if (!(data instanceof String)) {
            return;
        }
        showing = true;
        String content = (String) data;
        noticeDialog = new VisitorDialog(activity, content, new BindDialogClickListener(this));
        noticeDialog.setOnDismissListener(new VisitorDialogDismissListener(this));
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }

    /**
     * Writes first_login_time only when it is missing. shouldShow discards the isToday result and
     * calls this only so the TYPE_NOTICE branch always finds a stored first login time.
     */
    private boolean checkFirstLogin(Activity activity, String msisdn) {
        SharedPreferences recordPreferences = activity.getSharedPreferences(msisdn + "_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = recordPreferences.edit();
        String currentTime = CommonUtils.currentDateTime();
        String firstLoginTime = recordPreferences.getString("first_login_time", "");
        // first call: store the current time
        if (TextUtils.isEmpty(firstLoginTime)) {
            editor.putString("first_login_time", currentTime);
            editor.apply();
            firstLoginTime = currentTime;
        }
        boolean showCounter = CommonUtils.isToday(firstLoginTime);
        return showCounter;
    }

    /**
     * Reached through showGift, with the id type as data. After the dialog is shown, and only when
     * a current user exists and the type is 2, a realname report is sent whose reply
     * ReportSubscriber only logs.
     */
    private void showIdentifyDialog(Object data) {
        if (!(data instanceof Integer)) {
            return;
        }
        showing = true;

        int position = (Integer) data;
        identifyDialog = new IdentifyDialog(activity, position);
        identifyDialog.setResultListener(new ConfirmDialogListener(this));
        identifyDialog.setOnDismissListener(new IdentifyDismissListener(this));
        identifyDialog.setCancelable(false);
        identifyDialog.setRequestType(2);
        identifyDialog.show();

        UserInfo currentUser = UserManager.getInstance().getCurrentUser();
        if(currentUser==null){
            return;
        }
        if(position==2){
            HashMap params = RequestParams.realnameParams(activity, currentUser.userId,
                    AppConfig.ver_id, AppConfig.appId, 2, 0, 0);
            ApiClient.getInstance().reportRealname("" + AppConfig.appId, AppConfig.appKey, params).subscribe(new ReportSubscriber
                    (this, AppConfig.appKey, AppConfig.EncryptToken));
        }
    }

    private boolean checkShowPrivate(Activity activity, String msisdn) {
        SharedPreferences preferences = activity.getSharedPreferences(msisdn + "_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        boolean isShowPrivate = preferences.getBoolean("is_show_private", true);
        Logger.logErrorText("didshowprivate" + isShowPrivate);
        return isShowPrivate;
    }

    /**
     * Dispatches the head only when nothing is showing. If the entry's data has the wrong type,
     * nothing appears, showing stays false, and the queue waits for the next showNext call.
     */
    final void showNext() {
        if (pendingQueue.size() > 0 && !showing) {
            dispatch(pendingQueue.removeFirst());
        }
    }

    /**
     * Only id type 1 with AppConfig.isGiftOpen equal to 1 opens the gift dialog. Any other id
     * type, or a gift switch other than 1, shows the identify dialog instead, and exceptions on
     * that path are printed rather than thrown.
     */
    private void showGift(Object data) {
        if (!(data instanceof Integer)) {
            return;
        }
        int position = (Integer) data;
        Log.v("kk", "position=" + position);
        if (position != 1 || AppConfig.isGiftOpen != 1) {
            try {
                showIdentifyDialog(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        showing = true;
        giftDialog = new LibaoBindDialog(activity);
        giftDialog.setOnDismissListener(new GiftDismissListener(this));
        giftDialog.setCancelable(false);
        giftDialog.show();
    }

    /**
     * The privacy dialog is created once and reused by later requests. showing is raised before
     * the visibility checks, and show() is skipped when the activity is null or finishing, or when
     * the dialog is already up.
     */
    private void showPrivateDialog() {
        if (privateDialog == null) {
            privateDialog = new PrivacyDialog(activity);
            privateDialog.setListener(new PrivateDialogCallback(this));
            privateDialog.setOnDismissListener(new PrivateDialogDismissListener(this));
        }
        showing = true;
        if (activity != null && !activity.isFinishing() && !privateDialog.isShowing()) {
            privateDialog.show();
        }
    }


    /**
     * Builds a new dialog on each call and replaces the accountDialog reference; its dismiss
     * listener reports the event but does not call closeListener.
     */
    private void showAccountDialog() {
        accountDialog = new AccountBindDialog(activity);
        accountDialog.setCancelable(false);
        showing = true;
        accountDialog.setOnDismissListener(new AccountDismissListener(this));
        accountDialog.show();
    }

    /**
     * The same account dialog set to mode ID_TYPE_MOBILE; its dismiss listener also runs
     * closeListener before reporting.
     */
    private void showAccountDialogAlt() {
        accountDialog = new AccountBindDialog(activity);
        accountDialog.setCancelable(false);
        accountDialog.setMode(ID_TYPE_MOBILE);
        showing = true;
        accountDialog.setOnDismissListener(new AccountCloseDismissListener(this));
        accountDialog.show();
    }

    /**
     * Builds a new password dialog each time; SetPswDismissListener later clears showing and
     * reports "setPswDialog".
     */
    private void showSetPswDialog() {
        setPswDialog = new SetPasswordDialog(activity);
        setPswDialog.setCancelable(false);
        showing = true;
        setPswDialog.setOnDismissListener(new SetPswDismissListener(this));
        setPswDialog.show();
    }

    /**
     * Posts DismissDialogsTask to the main-looper handler, so it runs on the UI thread after the
     * messages already queued there.
     */
    public void start() {
        handler.post(new DismissDialogsTask(this));
    }

    /**
     * These two overloads pass a null msisdn, so the record file becomes "null_record" and all
     * such requests share one set of counters.
     */
    void showDialog(Activity activity, int code) {
        enqueueDialog(activity, null, code, null, 0);
    }

    void showDialog(Activity activity, int code, Object data) {
        enqueueDialog(activity, null, code, data, 0);
    }

    public void showDialog(Activity activity, String msisdn, int code, Object data) {
        enqueueDialog(activity, msisdn, code, data, 0);
    }

    /**
     * Runs shouldShow, which may update counters as a side effect, then either queues the request
     * or drops it. showNext runs in both cases, so an accepted request appears at once when
     * nothing else is up, and a rejected one still lets earlier entries advance.
     */
    public void enqueueDialog(Activity activity, String msisdn, int code, Object data, int showDialogNow) {
        boolean shouldDisplay = shouldShow(activity, msisdn, code, data);
        Log.v("kk","flag="+shouldDisplay);
        if (!shouldDisplay) {
            // A rejected TYPE_PRIVATE request still emits "privateDialogSucceed", so listeners get
            // that event whether or not the dialog is shown.
            if (code == TYPE_PRIVATE) {
                notifyEvent("privateDialogSucceed");
            }
        } else {
            this.activity = activity;
            DialogParams params = new DialogParams();
            params.code = code;
            params.data = data;
            params.message = msisdn;
            // The showDialogNow value is stored in status and is not read by any code in this
            // class.
            params.status = showDialogNow;
            pendingQueue.addLast(params);
        }
        showNext();
    }


    /**
     * Stores "count#millis" under type + msisdn, where count is today's count plus one.
     * getRecordCount returns 0 for an earlier day, so the first record of a new day writes 1; for
     * example, "2#<today>" becomes "3#<now>".
     */
    public void recordShow(Activity activity, String msisdn, String type) {
        int count = getRecordCount(activity, msisdn, type) + 1;
        activity.getSharedPreferences(msisdn + "_record", Context.MODE_PRIVATE)
                .edit()
                .putString(type + msisdn, count + "#" + System.currentTimeMillis())
                .apply();
    }


    public void setCloseListener(DialogCallback dialogCallback) {
        closeListener = dialogCallback;
    }

    public void setEventListener(EventCallback eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * No-op when no event listener has been set.
     */
    public void notifyEvent(String event) {
        if (eventListener != null) {
            eventListener.dispatchEvent(event);
        }
    }

    public void setSkipPhoneBind(boolean skip) {
        skipPhoneBind = skip;
    }

    /**
     * Parses the "count#millis" value written by recordShow. A missing value, a malformed one, or
     * one stamped on an earlier day all give 0.
     */
    public int getRecordCount(Activity activity, String msisdn, String type) {
        String stored = activity.getSharedPreferences(msisdn + "_record", Context.MODE_PRIVATE)
                .getString(type + msisdn, "");

        if (TextUtils.isEmpty(stored)) {
            return 0;
        }
        try {
            String[] parts = stored.split("#");
            boolean isToday = isSameDay(Long.parseLong(parts[1]));
            return isToday ? Integer.parseInt(parts[0]) : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Clears the activity, every pending request and the handler reference; dialogs already on
     * screen are not dismissed here.
     */
    public void release() {
        activity = null;
        pendingQueue.clear();
        handler = null;
    }

    /**
     * Has no effect until the first identify dialog has been built.
     */
    public void setIdentifyCancelable(boolean visible) {
        if (identifyDialog != null) {
            identifyDialog.setOnekeyVisible(visible);
        }
    }

    /**
     * Decides whether a request may be queued and updates the counters it consults, so two calls
     * for one request count twice. idType is the data when it is an Integer, otherwise 0.
     * checkDailyLogin runs for every code and may restart the 24-hour window.
     */
    public boolean shouldShow(Activity activity, String msisdn, int code, Object data) {
        boolean shouldShow = false;
        int idType = (data != null && (data instanceof Integer)) ? (Integer) data : 0;
        boolean newSession = checkDailyLogin(activity, msisdn);
        checkFirstLogin(activity, msisdn);

        switch (code) {
            default:
                break;
            case TYPE_PRIVATE: {
                shouldShow = checkShowPrivate(activity, msisdn);
                break;
            }
            case TYPE_ACCOUNT:
            case TYPE_IDENTIFY:
            case TYPE_LOGIN_NOTICE: {
                shouldShow = true;
                break;
            }
            case TYPE_NOTICE: {
                SharedPreferences preferences = activity.getSharedPreferences(msisdn + "_record", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                String currentTime = CommonUtils.currentDateTime();
                String firstLoginTime = preferences.getString("first_login_time", "");
                //是否处于首次登录后2小时内
                boolean isInner2Hour= CommonUtils.isWithin2Hours(firstLoginTime,currentTime);
                // 是否处于游客第一天
                boolean isVisitorFirstDay = CommonUtils.isWithin24Hours(firstLoginTime, currentTime);
                // When isWithin24Hours is false, the daily visitor count decides, and every check
                // is recorded whether or not it is allowed, so the count keeps rising after the
                // third showing. When isWithin24Hours is true, one showing is possible only if
                // isWithin2Hours is false, and the show_visitor_in2Hour flag prevents a second
                // one.
                if (!isVisitorFirstDay) {
                    int showCount = getRecordCount(activity, msisdn, "visitor");
                    // 每天最多显示3次
                    shouldShow = showCount <= 2;
                    recordShow(activity, msisdn, "visitor");
                }else if (!isInner2Hour){
                    //第一天只显示一次
                    int showCount = preferences.getInt("show_visitor_in2Hour"+msisdn,0);
                    if (showCount<1){
                        shouldShow = true;
                        editor.putInt("show_visitor_in2Hour"+msisdn, 1);
                        editor.apply();
                    }
                }
                break;
            }
            case TYPE_SET_PSW: {
                // Integer data equal to 1 skips the counter. Anything else, including null, goes
                // through checkSetPswTimes, keyed by idType, which is 0 for non-Integer data.
                if (data == null || !(data instanceof Integer) || (Integer) data != 1) {
                    shouldShow = checkSetPswTimes(activity, msisdn, idType, newSession);
                } else {
                    shouldShow = true;
                }
                break;
            }
            case TYPE_BIND_PHONE: {
                shouldShow = true;
                break;
            }
            case TYPE_GIFT: {
                // For ID_TYPE_ID_CARD with the logOn switch open, the request is refused only
                // while an identify dialog is visible. Otherwise the id type's popup interval caps
                // showings, and an interval of 0 removes the cap.
                if (idType == ID_TYPE_ID_CARD && AppConfig.validateConfig.logOn.isOpen) {
                    shouldShow = identifyDialog == null || !identifyDialog.isShowing();
                } else {
                    int interval = getPopupInterval(activity, idType);
                    if (interval != 0) {
                        shouldShow = checkBoundPhoneTimes(activity, msisdn, idType, newSession, interval);
                    } else {
                        shouldShow = true;
                    }
                }
                break;
            }
        }
        return shouldShow;
    }

    /**
     * True only once the privacy dialog exists and while it is on screen.
     */
    public boolean isPrivateShowing() {
        return privateDialog != null && privateDialog.isShowing();
    }
}
