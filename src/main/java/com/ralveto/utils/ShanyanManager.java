package com.ralveto.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.LoginResult;

/**
 * One-key phone login and bind through the ShanYan operator service. When the service cannot
 * give the phone number, the callback hears onFail(FAIL_FALLBACK, "") and its caller goes on with
 * the ordinary screens.
 */
public class ShanyanManager {
    /** onFail type: the one-key service is not usable, fall back to the ordinary flow. */
    public static final int FAIL_FALLBACK = 1;
    /** onFail type: the user left the authorization page for the manual login. */
    public static final int FAIL_MANUAL = 2;
    /** onState state: the authorization page is open (the caller may hide its own view). */
    public static final int STATE_AUTH_OPEN = 4;
    /** onState state: the operator handed over a token (third argument). */
    public static final int STATE_TOKEN = 2;

    /**
     * The service's result codes as this class reads them: phone info ready, success, and the user
     * leaving the page.
     */
    private static final int CODE_PHONE_INFO_OK = 1022;
    private static final int CODE_OK = 1000;
    private static final int CODE_CANCELLED = 1011;
    /**
     * Eager singleton with no fields, so one instance serves every caller.
     */
    private static final ShanyanManager INSTANCE = new ShanyanManager();

    public interface ShanyanCallback {
        void onState(int state, String message, String token);

        void onSucceed(BaseData<LoginResult> data);

        void onFail(int type, String message);
    }

    public static ShanyanManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context is not used; login and bind run the same sequence.
     */
    public void permissionForAuth(Context context, ShanyanCallback callback) {
        request(callback);
    }

    public void permissionForAuthBind(Context context, ShanyanCallback callback) {
        request(callback);
    }

    /**
     * The authorization page opens only after phone info succeeds. Any other code ends the flow
     * with FAIL_FALLBACK and no state callback.
     */
    private void request(final ShanyanCallback callback) {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                if (code != CODE_PHONE_INFO_OK) {
                    callback.onFail(FAIL_FALLBACK, "");
                    return;
                }
                openAuth(callback);
            }
        });
    }

    private void openAuth(final ShanyanCallback callback) {
        // The first listener reports whether the page opened; the second reports what the user did
        // on it.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // A page that fails to open also falls back to the ordinary flow.
                if (code == CODE_OK) {
                    callback.onState(STATE_AUTH_OPEN, result, "");
                } else {
                    callback.onFail(FAIL_FALLBACK, "");
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // The token goes in onState's third argument with an empty message. Cancelling
                // (1011) means manual login; every other code falls back.
                if (code == CODE_OK) {
                    callback.onState(STATE_TOKEN, "", result);
                } else if (code == CODE_CANCELLED) {
                    callback.onFail(FAIL_MANUAL, "");
                } else {
                    callback.onFail(FAIL_FALLBACK, "");
                }
            }
        });
    }
}
