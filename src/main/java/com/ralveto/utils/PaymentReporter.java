/*
 * Singleton that reports completed purchases to the analytics layer and queries the server about
 * orders. Purchase reports reach AnalysisImpl only while AppConfig.rhAppid is 0. requestCheck,
 * requestPayInfo and sendPendingPayments send API requests whose replies go to callback objects
 * that receive this reporter. Two delayed tasks, also given this reporter, run on a main-looper
 * Handler created on first use. Each public entry point stores the last context passed in.
 */
package com.ralveto.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ralveto.analysis.AnalysisImpl;
import com.ralveto.common.PaymentInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.bean.CachedOrder;
import com.ralveto.remote.bean.OrderStatusDao;
import com.ralveto.remote.bean.ReturnInfo;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PaymentReporter {

    Handler handler;
    /**
     * Delay before either scheduled task runs: 15 000 ms.
     */
    public static final long CHECK_DELAY_MS = 15 * 1000L;
    public static final String SEND_CHECK_TAG = "sendCheck";

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_BATCH = 2;

    private Runnable checkTask = new UserCheckTask(this);

    private Runnable retryTask = new FlushTask(this);

    Context context;

    PaymentReporter() {
    }

    public static PaymentReporter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * When the current user is valid, also marks that user as having paid in the local store. A
     * non-numeric order.amount makes Float.parseFloat throw NumberFormatException out of this
     * method.
     */
    void reportPurchase(Context context, OrderStatusDao order) {
        if (context == null || order == null) {
            return;
        }
        if (AppConfig.rhAppid == 0) {
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.setAmount(Float.parseFloat(order.amount));
            paymentInfo.setBillNo(order.orderId);
            AnalysisImpl.purchase(paymentInfo);

            UserInfo currentUser = UserManager.getInstance().getCurrentUser();
            if (UserManager.getInstance().isValidUser(currentUser)) {
                UserLocalStore.updateHadPay(context, currentUser.userId,
                        1);
            }
        }
    }

    /**
     * Same analytics report as reportPurchase, but for a ReturnInfo and without touching the local
     * store.
     */
    void reportPurchaseAl(Context context, ReturnInfo order) {
        if (context == null || order == null) {
            return;
        }
        if (AppConfig.rhAppid == 0) {
            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.setAmount(Float.parseFloat(order.amount));
            paymentInfo.setBillNo(order.orderId);
            AnalysisImpl.purchase(paymentInfo);
        }
    }

    /**
     * Compares calendar days as yyyy-MM-dd strings in the default time zone, so 23:59 yesterday
     * and 00:01 today count as different days although they are two minutes apart.
     */
    public static boolean isSameDay(long time) {
        Date compatDate = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String compatDay = sdf.format(compatDate).toString();
        Date today = new Date();
        String todayCompat = sdf.format(today).toString();
        if (compatDay.equals(todayCompat)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the current user is valid, has a local record, and that record has status 1
     * or a timestamp from today.
     */
    private boolean needSendPay(Context context) {
        UserInfo currentUser = UserManager.getInstance().getCurrentUser();
        if (UserManager.getInstance().isValidUser(currentUser)) {
            UserInfo iuser = UserLocalStore.queryUser(context,
                    currentUser.userId);
            if (iuser != null) {
                boolean isToday = isSameDay(iuser.timestamp);
                Log.v("kk", "needSendPay hadPay = " + iuser.status
                        + " isToday=" + isToday);
                if (iuser.status == 1 || isToday) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Removing the pending callback before posting means repeated calls restart the 15 s countdown
     * instead of queuing several runs of checkTask.
     */
    public void scheduleCheckTask(Context context) {
        this.context = context;
        if (handler == null) {
            handler = new Handler(context.getMainLooper());
        }
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, CHECK_DELAY_MS);
    }

    /**
     * The context is stored even when null, before the check. Any Throwable from building or
     * queueing the request is printed and dropped, and the reply goes to OrderCheckCallback along
     * with the app key, token, context and order id.
     */
    public void requestCheck(Context context, String orderId, int type) {
        this.context = context;
        if (context == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler(context.getMainLooper());
        }
        try {
            HashMap<String, Object> parameters = RequestParams
                    .gameParams(context, orderId, type);
            ApiClient.getInstance()
                    .requestFull63(AppConfig.appId + "", AppConfig.appKey,
                            orderId, parameters)
                    .enqueue(new OrderCheckCallback(this, AppConfig.appKey,
                            AppConfig.EncryptToken, context, orderId));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike requestCheck, nothing here catches an exception from building or queueing the
     * request.
     */
    public void requestPayInfo(Context context, String openId, String orderId) {
        this.context = context;
        if (context == null) {
            return;
        }
        HashMap<String, Object> parameters = RequestParams.orderIdsParams(context,
                openId, orderId);
        ApiClient
                .getInstance()
                .requestFull64(AppConfig.appId + "", AppConfig.appKey, openId,
                        parameters)
                .enqueue(new OrderLogCallback(this, AppConfig.appKey,
                        AppConfig.EncryptToken, orderId));
    }

    // retryTask
    public void scheduleRetry(Context context) {
        this.context = context;
        if (handler == null) {
            handler = new Handler(context.getMainLooper());
        }
        // The same restart-on-repeat behaviour as scheduleCheckTask, here for retryTask.
        handler.removeCallbacks(retryTask);
        handler.postDelayed(retryTask, CHECK_DELAY_MS);
    }

    public void sendPendingPayments(Context context) {
        this.context = context;
        if (context == null) {
            return;
        }

        if (!needSendPay(context)) {
            Log.v("kk", "needSendPay false !");
            return;
        }
        // Sends nothing unless needSendPay holds and the joined bill-number list is non-empty.
        try {
            String billnos = "";
            List<CachedOrder> list = UserLocalStore.queryOrders(context);

            if (list != null) {
                StringBuilder buffer = new StringBuilder();
                for (CachedOrder order : list) {
                    Logger.logWarnText(order.toString());
                    buffer.append(order.billNo).append(",");
                }
                billnos = buffer.toString();
                // Bill numbers are joined with commas and the trailing comma is dropped: orders A1
                // and B2 give "A1,B2," and then "A1,B2". A null or empty list leaves billnos
                // empty.
                if (billnos.endsWith(",")) {
                    billnos = billnos.substring(0, billnos.length() - 1);
                    Log.v("kk", "billnos is " + billnos);
                }
            }
            if (TextUtils.isEmpty(billnos)) {
                return;
            }

            HashMap<String, Object> parameters = RequestParams.orderIdParams(billnos);
            ApiClient
                    .getInstance()
                    .request59(AppConfig.appId + "", AppConfig.appKey, parameters)
                    .enqueue(new RecordListCallback(this, AppConfig.appKey, null,
                            context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
