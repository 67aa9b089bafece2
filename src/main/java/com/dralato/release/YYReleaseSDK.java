/*
 * Wraps one channel platform for the game: each public call forwards to it and turns the
 * platform's listener into an ICallback call, keeping the logged-in user between calls. The user
 * is stored on login success and cleared on logout, and doPay reads it to build the order request.
 * Payment runs in two stages: CreateOrderApi goes out through NetTask, and only a reply carrying
 * an order id leads on to platform.pay. The base platform keeps the activity given to init or
 * onCreate and later reads the app id from it for its token request, so one of those should run
 * before login.
 */
package com.dralato.release;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.dralato.release.api.CreateOrderApi;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.net.JsonCallback;
import com.dralato.release.net.NetTask;
import com.dralato.release.platform.BasePlatform;
import com.dralato.release.platform.M9917_Platform;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;
import com.dralato.release.util.SDKUtils;

import org.json.JSONObject;

/**
 * Entry point of the release SDK: forwards each game call to the channel platform and turns the
 * platform's listeners into ICallback calls.
 */
public class YYReleaseSDK {
    /**
     * Codes passed as the first argument of ICallback.onError; sdkLogin reports ERROR_LOGIN and
     * doPay reports ERROR_PAY.
     */
    public static final int ERROR_INIT = 1;
    public static final int ERROR_LOGIN = 2;
    /** Payment failed or was closed. */
    public static final int ERROR_PAY = 3;

    /**
     * Created lazily by getInstance on first use.
     */
    private static YYReleaseSDK instance;
    /**
     * Fixed when the SDK object is built; every call in this class goes to this one platform
     * object.
     */
    private final BasePlatform platform = new M9917_Platform();
    /**
     * Null before login and after logout; doPay then sends an empty uid and sessionId.
     */
    private UserInfoModel userInfo;

    public static YYReleaseSDK getInstance() {
        if (instance == null) {
            instance = new YYReleaseSDK();
        }
        return instance;
    }

    public void onAppCreate(Application application) {
        platform.onAppCreate(application);
    }

    public void sdkInit(Activity activity, final ICallback callback) {
        // The platform's isDebug flag and message are dropped; the game callback is also handed to
        // the platform itself.
        platform.init(activity, new InitService.GameInitListener() {
            @Override
            public void initSuccess(boolean isDebug, String msg) {
                callback.initSuccess();
            }
        }, callback);
    }

    public void sdkLogin(Activity activity, final ICallback callback) {
        platform.login(activity, new LoginService.GameLoginListener() {
            @Override
            public void LoginSuccess(UserInfoModel userInfoModel) {
                // Stored before the game hears of the login, so a doPay made from inside
                // loginSuccess already sees the user.
                userInfo = userInfoModel;
                callback.loginSuccess(userInfoModel);
            }

            @Override
            public void LoginFail(String msg) {
                callback.onError(ERROR_LOGIN, msg);
            }
        });
    }

    public void createRole(Activity activity, GameInfo gameInfo, final ICallback callback) {
        // CreateRoleListener has only a success method, so the game gets no error for role
        // creation from here.
        platform.createRole(activity, gameInfo, new CreateRoleService.CreateRoleListener() {
            @Override
            public void onSuccess() {
                callback.createRoleSuccess();
            }
        });
    }

    /**
     * @param isEnterGame true when the report comes from entering a server
     */
    public void setGameInfo(Activity activity, GameInfo gameInfo, boolean isEnterGame, final ICallback callback) {
        platform.setGameInfo(activity, gameInfo, new SetGameInfoService.SetGameInfoListener() {
            @Override
            public void onSuccess() {
                // The game always gets an empty message here.
                callback.setGameInfoSuccess("");
            }
        });
    }

    public void levelUpdate(Activity activity, GameInfo gameInfo) {
        platform.levelUpdate(activity, gameInfo, new LevelUpdateService.LevelUpdateListener() {
            @Override
            public void LevelUpdateSuccess() {
            }
        });
    }

    public void onSdkLogOut(Activity activity, GameInfo gameInfo, final ICallback callback) {
        platform.logOut(activity, new LogOutService.GameLogoutListener() {
            @Override
            public void logoutSuccess() {
                // Cleared before the game is told, so a later payment carries no user until the
                // next login.
                userInfo = null;
                callback.logoutSuccess();
            }
        }, gameInfo);
    }

    public void onSdkExit(Activity activity, GameInfo gameInfo, final ICallback callback) {
        platform.exit(activity, new ExitService.GameExitListener() {
            @Override
            public void onSuccess() {
                callback.exitSuccess();
            }
        }, gameInfo);
    }

    /**
     * Registers the payment with the release server, then lets the platform take it under the
     * server's order id.
     */
    public void doPay(final Activity activity, final GameInfo gameInfo, final GamePayInfo gamePayInfo, final ICallback callback) {
        // The app id comes from the manifest meta-data YG_APPID and is "" when that entry is
        // absent.
        CreateOrderApi orderApi = new CreateOrderApi(SDKUtils.getAppId(activity), platform.getPlatformId(),
                userInfo, gameInfo, gamePayInfo);
        orderApi.setResponse(new JsonCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                // For {"code":1,"data":{"orderId":"A1"}} this yields "A1"; a missing data object
                // or key yields "", which the next check turns into an error.
                String orderId = data == null ? "" : data.optString("orderId");
                if (orderId.length() == 0) {
                    callback.onError(ERROR_PAY, "no order id");
                    return;
                }
                // extInfo goes to the platform twice, inside gamePayInfo and as the separate
                // extras argument.
                platform.pay(activity, gamePayInfo, orderId, gameInfo, gamePayInfo.getExtInfo(),
                        new OrderGenerateService.OrderGenerateListener() {
                            @Override
                            public void onSuccess(String orderId) {
                                // This orderId is the one the platform listener reports, which
                                // shadows the server's id read above.
                                callback.paySuccess(orderId);
                            }

                            @Override
                            public void onFail(String msg) {
                                callback.onError(ERROR_PAY, msg);
                            }
                        });
            }

            @Override
            public void onFail(String msg) {
                // Network failures, non-200 replies, unparseable bodies and replies whose code is
                // not 1 all end here through JsonCallback.
                callback.onError(ERROR_PAY, msg);
            }
        });
        // The request runs on a pool thread and the callbacks arrive on the main thread, so doPay
        // returns before any result.
        new NetTask().execute(orderApi);
    }

    public void showSplash(Activity activity) {
    }

    public void onCreate(Activity activity) {
        // The base platform keeps this activity for later calls such as the token request.
        platform.onCreate(activity);
    }

    public void onSdkStart(Activity activity) {
        platform.onStart(activity);
    }

    public void onSdkResume(Activity activity) {
        platform.onResume(activity);
    }

    public void onSdkPause(Activity activity) {
        platform.onPause(activity);
    }

    public void onSdkStop(Activity activity) {
        platform.onStop(activity);
    }

    public void onSdkDestory(Activity activity) {
        platform.onDestory(activity);
    }

    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Intent intent, Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
    }
}
