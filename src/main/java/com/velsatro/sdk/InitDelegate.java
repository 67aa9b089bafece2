/*
 * Turns the results of the init, login and payment requests made by the base client into calls on
 * a ResultCallbacks listener, and posts UI work to the main thread through one Handler. A
 * successful init either shows an update prompt or goes straight to applyInitConfig, which picks
 * the channel adapter, stores channel values and reports the init code. setListener must be called
 * before any result arrives, because every completion handler calls the listener with no null
 * check. Payments are throttled by a static one-second click guard.
 */
package com.velsatro.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velsatro.rh.bean.InitMessage;
import com.velsatro.rh.bean.PayMessage;
import com.velsatro.rh.bean.UserMessage;
import com.velsatro.rh.ui.dialog.UpdateDialogListener;
import com.game.utils.Logger;
import com.ralveto.pay.CfPaymentInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class InitDelegate extends BaseSdkClient {

    /**
     * Time of the last isRapidClick call. It is static, so every instance and caller shares one
     * guard.
     */
    private static long lastClickTime;
    private static final int CLICK_INTERVAL_MS = 1000;
    private String channelAppId;
    private String channelAgent;
    ResultCallbacks listener = null;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by DismissDialogTask, which skips the dismissal while this is still null.
     */
    ProgressDialog progressDialog;
    SharedPreferences prefs;


    final void applyInitConfig(Context context, InitMessage initResult) {
        // The adapter is chosen first. selectAdapter also runs InitRunnable with the same reply,
        // either directly or by posting it to the main thread.
        SdkFacade.getInstance().selectAdapter(context, initResult);

        // save parameters
        channelAppId = initResult.getConnectMsg();
        // channelAppId is later appended to an empty login info string. In SdkFacade.pay,
        // channelAgent "1" sends payment through PayLaterRunnable, and any other value sends it
        // through notifyPay.
        channelAgent = initResult.getIfOpenSelf();
        HostManager.getInstance().setHosts(initResult.data.domain);

        // 1012 reports a successful init reply and 1011 an unsuccessful one. Both go to
        // onInitResult, not to onError.
        if (initResult.isResult()) {
            listener.onInitResult(context, 1012, initResult);
        } else {
            listener.onInitResult(context, 1011, initResult);
        }
    }

    /**
     * Returns true when called less than 1000 ms after the previous call, and records the current
     * time either way, so the reference time moves on every call. Example: calls at t, t+600 and
     * t+1500 return false, true, true, because 1500-600 is 900. A further call at t+2600 returns
     * false.
     */
    public static boolean isRapidClick() {
        boolean r = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < CLICK_INTERVAL_MS) {
            r = true;
        }
        lastClickTime = currentTime;
        return r;
    }

    @Override
    void onPrivacyPolicy(Context context, int result, final String msg, String info, boolean check, String encodeURL) {
        // Without the check flag, the agreement runnable is posted. With it, the check runnable is
        // posted and receives the encoded URL.
        if (!check) {
            mainHandler.post(new PrivacyAgreeRunnable(this, context));
        } else {
            mainHandler.post(new PrivacyCheckRunnable(this, context, encodeURL));
        }
    }

    void showDownloadDialog(Context context, String url, String msg, boolean optional, UpdateDialogListener listener) {
        mainHandler.post(new ShowDialogRunnable(this, context, url, msg, optional, listener));
    }

    void setListener(ResultCallbacks mListener) {
        this.listener = mListener;
    }

    @Override
    protected void onInitFailed(Context context, int result, String msg) {
        listener.onError(context, result, msg);
    }

    @Override
    protected void onInitComplete(Context context, int result, String info, InitMessage entity) {
        // Result 2 or a missing entity is reported to onError with code 1. No update prompt is
        // shown and no adapter is selected.
        if (result == 2 || entity == null) { //init failed,skip initialization
            listener.onError(context, 1, info);
            Logger.logError("initResult 失败");

            return;
        }

        if (entity.isUpdate()) {
            String type = entity.getType();
            // Type "1" makes the prompt optional. Any other value, including null, makes it not
            // optional.
            boolean optional = "1".equals(type);
            // The listener keeps the entity so that choosing to update later can resume with
            // applyInitConfig.
            showDownloadDialog(context, entity.getUrl(), entity.getInfo(), optional, new DownloadPromptListener(this, context, entity));
        } else {
            applyInitConfig(context, entity);
        }
    }

    @Override
    protected void onLoginComplete(Context context, int result, String info, UserMessage r) {
        // An empty info string gets channelAppId appended. Before applyInitConfig has run, that
        // value is null and the appended text is "null".
        if ("".equals(info)) {
            info += channelAppId;
        }
        // Result 4 or a missing user is reported to onError with code 2.
        if (result == 4 || r == null) {
            listener.onError(context, 2, info);
            return;
        }
        // A reply without a uid is reported as login code 4, and one with a uid as code 3.
        if (TextUtils.isEmpty(r.getUid())) {
            listener.onLoginResult(context, 4, r);
        } else {
            listener.onLoginResult(context, 3, r);
        }
    }

    @Override
    public void notifyPay(Context context, int rhAppId, CfPaymentInfo paymentInfo) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Taps within a second of the previous one are dropped with no callback to the listener.
        if (isRapidClick()) {
            return;
        }
        // The progress dialog is posted before the request starts, and onPayComplete posts its
        // dismissal.
        mainHandler.post(new ShowProgressRunnable(this, context));
        super.notifyPay(context, rhAppId, paymentInfo);
    }

    @Override
    protected void onPayComplete(Context context, int result, String desc, CfPaymentInfo paymentInfo, PayMessage entity) {
        // Dismissal is posted first for every outcome, so failures close the dialog as well as
        // successes.
        mainHandler.post(new DismissDialogTask(this));
        // Code 6 or a missing entity goes to onError with code 3. Otherwise an empty order id
        // gives pay code 4 and a present one gives code 5.
        if (result == 6 || entity == null) {
            listener.onError(context, 3, desc);
        } else {
            if (TextUtils.isEmpty(entity.getOrderId())) {
                listener.onPayResult(context, 4, paymentInfo, entity);
            } else {
                listener.onPayResult(context, 5, paymentInfo, entity);
            }
        }
    }

    /**
     * Returns the value stored by applyInitConfig, which is null before that has run.
     */
    public String getChannelAgent() {
        return channelAgent;
    }
}
