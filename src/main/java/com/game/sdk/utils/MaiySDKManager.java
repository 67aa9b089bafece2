/*
 * Runs the channel SDK from application start to the end of a session. initGameSDK records app and
 * device values. A login from the login view, a saved account or a game box token ends, on code 1,
 * in loginReply, which stores and saves the account, parks the game's callback and user in
 * pendingLogin and pendingCallBack, and shows the loading view. closeLoading later reports them
 * once, while switchAccount discards them. A captcha reply parks only the callback, so
 * UserInfoManager.getGameBoxInfo can resend the login. initGame starts the heartbeat thread, and
 * registerReceiver relays its broadcasts to the host listener.
 */
package com.game.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.api.event.GameSDKEvent;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.GameHorBottomDialog;
import com.game.sdk.dialog.GameUserDialog;
import com.game.sdk.dialog.LoginLoadingDialog;
import com.game.sdk.dialog.WebVerifyDialog;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.net.web.GameWebSocket;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.utils.file.GameFileUtils;
import com.game.utils.RHUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.game.sdk.utils.PreferenceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The channel SDK's entry point: start-up, login (silent or through the login view), the user
 * centre and activity sheets, the web socket heartbeat and its receiver.
 */
public class MaiySDKManager implements LoginLoadingDialog.ActionCallBlack, GameUserDialog.ActionCallBlack,
        GameHorBottomDialog.ActionCallBlack {
    /** Reply code of a login the server wants a captcha for; data.url is the captcha page. */
    private static final int CODE_CAPTCHA = 2;
    /**
     * Only broadcasts with this action reach the receiver that registerReceiver installs.
     */
    public static final String ACTION_WEB_SOCKET = "com.game.sdk.GameWebSocket";
    private static MaiySDKManager gameSdkManager;
    private final static String TAG = "UserInfoManager";
    /**
     * Collects every server call made through request.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Set by initGameSDK or, if that has not run, by setRoleDate; registerReceiver and
     * unRegisterReceiver need it to be non-null.
     */
    public Application mApplication;
    /**
     * Host listener from setSDKListener. Every use checks it for null, so events that arrive
     * before it is set are dropped.
     */
    private GameSDKListener sdkListener;
    /** The login waiting for its loading view to close, and its user. */
    private LoginInterFace pendingLogin;
    /**
     * Set together with pendingLogin by loginReply and cleared together with it by closeLoading
     * and switchAccount; a captcha reply sets only pendingLogin.
     */
    private LogincallBack pendingCallBack;
    /**
     * The last game screen passed to openActivityDialog or initGame; setActivityUrl opens a page
     * on it.
     */
    private Activity gameActivity;
    /**
     * An activity page waiting for a game screen. It is cleared when opened, so each page shows
     * only once.
     */
    private String activityUrl;
    private BroadcastReceiver webSocketReceiver;
    /**
     * Set before the thread starts, so later initGame calls on this instance start no second
     * heartbeat thread.
     */
    private boolean webSocketStarted = false;

    public static MaiySDKManager getInstance() {
        if (gameSdkManager == null) {
            gameSdkManager = new MaiySDKManager();
        }

        return gameSdkManager;
    }



    public MaiySDKManager() {
        compositeDisposable = new CompositeDisposable();
    }


    /**
     * Stores the game id, appid, role and server in the preferences for later requests; adId is
     * stored as the game appid.
     */
    public void setRoleDate(Context context, String roleId, String roleName, String gameId, String serverId, String adId,
                            String roleLevel, String zoneId, String zoneName, String ext1, String ext2) {
        // The platform reports the blank role before initGameSDK, and the preferences need the app.
        if (mApplication == null) {
            mApplication = (Application) context.getApplicationContext();
        }
        PreferenceManager.getInstance().setGameAppid(adId);
        PreferenceManager.getInstance().setGameId(gameId); //游戏id
        PreferenceManager.getInstance().setGameRoleID(roleId);//游戏角色id
        PreferenceManager.getInstance().setGameServerId(serverId); //游戏服务器id
        PreferenceManager.getInstance().setGameRoleName(roleName);//设置游戏角色名称

    }

    /**
     * Application start: image loader, device and app values the requests send, and the
     * foreground flag the web socket reads.
     */
    public void initGameSDK(Application application) {
        // Kept so that registerReceiver can register on the application context.
        mApplication = application;
        // Skipped when the host has already set up the shared image loader.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        }
        // The device id is stored exactly as Settings returns it.
        PreferenceManager.getInstance().setAndroidID(
                Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID));
        PreferenceManager.getInstance().setGameChannel(RHUtils.getAgent(application));
        // If the package lookup fails, the error is only printed and the stored app version stays
        // as it was.
        try {
            PreferenceManager.getInstance().setGameAppversion(application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Counts started minus stopped activities; the app counts as in the foreground while that
        // number is above zero.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int started = 0;

            @Override
            public void onActivityStarted(Activity activity) {
                // E.g. going from activity A to B: B starts (count 2) before A stops (count 1), so
                // the flag never drops to false in between.
                started++;
                Constants.isCurrentRunningForeground = true;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
                // Only starts seen after registration are counted; the flag turns false once the
                // count reaches zero or less.
                Constants.isCurrentRunningForeground = started > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Asks for the phone state and storage permissions the device id and shared account file need.
     */
    public void checkPremission(Activity activity) {
        // Runtime permissions exist only from API 23; older devices grant them at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A single missing permission triggers a request for both, and the result arrives in the
        // activity's onRequestPermissionsResult with request code 0.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, 0);
                return;
            }
        }
    }

    /**
     * Replaces any earlier listener; null stops the host events.
     */
    public void setSDKListener(GameSDKListener listener) {
        this.sdkListener = listener;
    }

    /**
     * The login view: account and password, sent to user/login. Closing it fails the login.
     */
    public void showLoginView(final Activity activity, final LoginInterFace callback) {
        final Dialog dialog = new Dialog(activity, MResource.getIdByName(activity, "style", "MyDialog"));
        View view = View.inflate(activity, MResource.getIdByName(activity, "layout", "maiy_login_dialog"), null);
        final EditText account = (EditText) view.findViewById(MResource.getIdByName(activity, "id", "maiy_login_account"));
        final EditText password = (EditText) view.findViewById(MResource.getIdByName(activity, "id", "maiy_login_password"));
        // Prefills the account field with the last stored user name.
        account.setText(PreferenceManager.getInstance().getUserName());
        // An array so the inner listeners can set it. It becomes true once the server accepts the
        // login, which stops the dismiss listener from reporting a cancel.
        final boolean[] loggingIn = {false};
        view.findViewById(MResource.getIdByName(activity, "id", "maiy_login_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = account.getText().toString().trim();
                // Unlike the account, the password is not trimmed, so leading or trailing spaces
                // are part of it.
                final String pass = password.getText().toString();
                // With an empty field the view stays open with a toast and nothing is sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
                    Toast.makeText(activity, "请输入账号和密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginAccountBean bean = new LoginAccountBean();
                bean.setUsername(name);
                bean.setPassword(pass);
                request(UserInfoManager.getInstance().getApi().accountLogin(bean), new Consumer<String>() {
                    @Override
                    public void accept(String body) {
                        JSONObject reply = parse(body);
                        if (reply.optInt("code") == 1) {
                            // Must come before dismiss(), so that onDismiss sees the login as
                            // taken; reversing the two lines would report a cancel for a good
                            // login.
                            loggingIn[0] = true;
                            // Only this view login stores a password; token logins leave the
                            // stored one as it was.
                            PreferenceManager.getInstance().setAccountPass(pass);
                            dialog.dismiss();
                            loginReply(activity, reply, callback);
                        } else {
                            // A failed login leaves the view open for another try and shows the
                            // server's msg, or a fixed default when msg is missing.
                            Toast.makeText(activity, reply.optString("msg", "登录失败"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network error keeps the view open; the game is not told until the user
                        // closes it.
                        Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        dialog.setContentView(view);
        // Any dismissal before a good reply reaches the game as loginError with code -1.
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (!loggingIn[0]) {
                    callback.loginError(error("-1", "取消登录"));
                }
            }
        });
        dialog.show();
    }

    /**
     * Silent login with a saved account's token (user/appLogin).
     */
    public void loginGameXh(Activity activity, SaveAccountBean accountBean, LoginInterFace callback) {
        // An empty xh name keeps the stored alternate account rather than clearing it.
        if (!TextUtils.isEmpty(accountBean.getXh_name())) {
            PreferenceManager.getInstance().setXHUserName(accountBean.getXh_name());
        }
        AppLoginBean appLoginBean = new AppLoginBean();
        appLoginBean.setUsername(accountBean.getUsername());
        appLoginBean.setToken(accountBean.getToken());
        // Sends only the token, no password, and goes through the same captcha handling as a game
        // box login.
        loginBox(activity, appLoginBean, callback);
    }

    /**
     * Login with a token another app of the channel (the game box) saved (user/appLogin).
     */
    public void loginBox(final Activity activity, AppLoginBean appLoginBean, final LoginInterFace callback) {
        request(UserInfoManager.getInstance().getApi().getAppLogin(appLoginBean), new Consumer<String>() {
            @Override
            public void accept(String body) {
                JSONObject reply = parse(body);
                int code = reply.optInt("code");
                // Code 1 completes the login, and code 2 with a data object opens the captcha
                // page. Anything else fails with the code as text, including code 2 without data;
                // e.g. {"code":0,"msg":"expired"} gives loginError("0", "expired").
                if (code == 1) {
                    loginReply(activity, reply, callback);
                } else if (code == CODE_CAPTCHA && reply.optJSONObject("data") != null) {
                    // After the captcha, WebVerifyDialog sends the same login again through
                    // UserInfoManager.getGameBoxInfo, which ends here with this callback.
                    pendingLogin = callback;
                    // The captcha page address is data.url; a missing url gives an empty string.
                    WebVerifyDialog.newInstance(reply.optJSONObject("data").optString("url"))
                            .show(activity.getFragmentManager(), "verify");
                } else {
                    callback.loginError(error(String.valueOf(code), reply.optString("msg")));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Network and HTTP failures use code -1, the same code as a cancelled login view.
                callback.loginError(error("-1", String.valueOf(throwable.getMessage())));
            }
        });
    }

    /** The login the captcha dialog resumes, see loginBox. */
    public LoginInterFace getPendingLogin() {
        // Reading it does not clear it. A later loginReply overwrites it, and closeLoading or
        // switchAccount clears it.
        return pendingLogin;
    }

    /**
     * A login reply {"code":1,"data":{"username","token","sign","logintime","xh_username","is_auth",
     * "app_icon"}}: stores the account, saves it for the channel's other apps, and shows the
     * loading view; the game hears of the login when that view closes (closeLoading), unless the
     * user switches account there first.
     */
    private void loginReply(Activity activity, JSONObject reply, LoginInterFace callback) {
        // A code 1 reply without data fails the login and saves nothing.
        JSONObject data = reply.optJSONObject("data");
        if (data == null) {
            callback.loginError(error("-1", "no login data"));
            return;
        }
        // Missing keys are stored as empty strings rather than skipped, because optString returns
        // "" for them; a missing is_auth is stored as "0".
        String username = data.optString("username");
        PreferenceManager.getInstance().setUserName(username);
        PreferenceManager.getInstance().setAccessToken(data.optString("token"));
        PreferenceManager.getInstance().setXHUserName(data.optString("xh_username"));
        PreferenceManager.getInstance().setAuthentication(String.valueOf(data.optInt("is_auth")));
        PreferenceManager.getInstance().setGame_app_icon(data.optString("app_icon"));

        // Saves the token, not the password, so a later loginGameXh can log in with this entry
        // alone.
        SaveAccountBean saveAccountBean = new SaveAccountBean();
        saveAccountBean.setUsername(username);
        saveAccountBean.setToken(data.optString("token"));
        saveAccountBean.setXh_name(data.optString("xh_username"));
        saveAccountBean.setPackage_name(activity.getPackageName());
        saveAccountBean.setIsAuth(data.optInt("is_auth"));
        saveAccountBean.setUpdateDate(System.currentTimeMillis());
        // Written before the loading view opens, so the account stays saved even if the user then
        // switches account.
        GameFileUtils.newInstance(activity).saveServerInfo(saveAccountBean);

        LogincallBack logincallBack = new LogincallBack();
        logincallBack.setUsername(username);
        logincallBack.setSign(data.optString("sign"));
        logincallBack.setLogintime(data.optLong("logintime"));
        // Overwrites any earlier pending login, so closeLoading reports only the latest one.
        pendingLogin = callback;
        pendingCallBack = logincallBack;

        LoginLoadingDialog loadingDialog = LoginLoadingDialog.newInstance(0);
        loadingDialog.setActionCallBlack(this);
        loadingDialog.show(activity.getFragmentManager(), "loading");
        // Runs the show transaction now, so the dialog is already added when GameSDKEvent is
        // posted on the next line.
        activity.getFragmentManager().executePendingTransactions();
        EventBus.getDefault().post(new GameSDKEvent());
    }

    @Override
    public void closeLoading(Activity activity) {
        // Reports each login once. Both fields are cleared before the callback runs, so a second
        // close does nothing, and a new login started from inside the callback is not wiped out.
        if (pendingLogin != null && pendingCallBack != null) {
            LoginInterFace callback = pendingLogin;
            LogincallBack logincallBack = pendingCallBack;
            pendingLogin = null;
            pendingCallBack = null;
            GameSucessToastUtil.ToastShow(activity, logincallBack.getUsername(), 2000, 0);
            callback.loginSuccess(logincallBack);
        }
    }

    /**
     * The user asked for another account (loading view, session-end dialog): the host logs in anew.
     */
    @Override
    public void switchAccount(boolean isSwitch) {
        // Dropping the pending login means a later closeLoading reports nothing; the game learns
        // of the switch only through the listener.
        pendingLogin = null;
        pendingCallBack = null;
        if (sdkListener != null) {
            sdkListener.onSwitchAccount(isSwitch);
        }
    }

    /**
     * Opens the activity page once both the game screen and the page (getActivityStatus) are known.
     */
    public void openActivityDialog(Activity activity) {
        gameActivity = activity;
        // Does nothing until activityUrl is set. Clearing it before the show opens the page once
        // per getActivityStatus reply.
        if (!TextUtils.isEmpty(activityUrl)) {
            String url = activityUrl;
            activityUrl = null;
            GameHorBottomDialog dialog = GameHorBottomDialog.newInstance(url);
            dialog.setActionCallBlack(this);
            dialog.show(activity.getFragmentManager(), "activity");
        }
    }

    public void setActivityUrl(String url) {
        activityUrl = url;
        // Opens at once if a game screen is known; otherwise openActivityDialog shows the page
        // when a screen arrives.
        if (gameActivity != null) {
            openActivityDialog(gameActivity);
        }
    }

    /**
     * After a login: starts the web socket heartbeat, once per process.
     */
    public void initGame(Activity activity) {
        // Also remembers the screen for a later activity page.
        gameActivity = activity;
        if (!webSocketStarted) {
            webSocketStarted = true;
            // A plain thread not tied to any activity, so it keeps running after the screen that
            // started it is gone.
            new Thread(new GameWebSocket()).start();
        }
    }

    /**
     * Hands the web socket's session-end messages to the host's onWebSocketHeart.
     */
    public void registerReceiver(Activity activity) {
        // A second call while a receiver is registered is ignored, so at most one receiver is live
        // at a time.
        if (webSocketReceiver != null) {
            return;
        }
        webSocketReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the string extra webSocketMessageBean; if no host listener is set, the
                // message is dropped.
                if (sdkListener != null) {
                    sdkListener.onWebSocketHeart(intent.getStringExtra("webSocketMessageBean"));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_WEB_SOCKET);
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Uses mApplication, so initGameSDK or setRoleDate must have run first.
            mApplication.registerReceiver(webSocketReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mApplication.registerReceiver(webSocketReceiver, filter);
        }
    }

    public void unRegisterReceiver(Activity activity) {
        if (webSocketReceiver != null) {
            // Cleared after unregistering so that registerReceiver can register again and a second
            // unregister does nothing.
            mApplication.unregisterReceiver(webSocketReceiver);
            webSocketReceiver = null;
        }
    }

    /** The user centre sheet, opened from the float ball; GameUserDialog loads its address as it is. */
    public void openUserInfo(Activity activity) {
        openGameUserDialog(activity, Constants.USER_CENTER_URL);
    }

    /** A channel page, e.g. the one a float ball message links to. */
    public void openGameUserDialog(Activity activity, String url) {
        // The sheet is one shared instance; its callback is set to this manager before every show.
        GameUserDialog.getInstance().setActionCallBlack(this);
        GameUserDialog.getInstance().showDialogForLoading(activity, url);
    }

    @Override
    public void dialogDismiss(Activity activity) {
    }

    @Override
    public void loginXh(Activity activity, int status) {
    }

    @Override
    public void switchXh(GameSwitchXHEvent event) {
        // Forwards the alternate account switch to the host; without a listener it is dropped.
        if (sdkListener != null) {
            sdkListener.onSwitchXhUser(event);
        }
    }

    private void request(Observable<String> call, Consumer<String> onReply, Consumer<Throwable> onError) {
        // All replies are delivered on the main thread because the handlers show toasts and
        // dialogs.
        compositeDisposable.add(call.observeOn(AndroidSchedulers.mainThread()).subscribe(onReply, onError));
    }

    /**
     * An unparsable body becomes an empty object whose optInt("code") is 0, so it is handled as a
     * failed login rather than thrown.
     */
    private static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Codes are strings: the server's code as text, or -1 for failures raised in the SDK itself.
     */
    private static LoginErrorMsg error(String code, String msg) {
        LoginErrorMsg loginErrorMsg = new LoginErrorMsg();
        loginErrorMsg.setCode(code);
        loginErrorMsg.setMsg(msg);
        return loginErrorMsg;
    }
}
