/*
 * Connects the BasePlatform callbacks to the com.game.sdk managers. At application start it seeds
 * role data and initialises the SDK, and init registers a listener for account switches and
 * sub-account restarts. Login runs an SDK login, has M9917_CheckToken verify it, and then fetches
 * a token through getToken. Payment converts the amount and hands it to BTSDKManager, while the
 * role, level and game-info calls report success and then push role fields to MaiySDKManager. Most
 * entry points overwrite mActivity, and isFirstInvokeLogin and mLoginListener link login to the
 * account-switch listener.
 */
package com.dralato.release.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.api.bean.PaymentCallbackInfo;
import com.game.sdk.api.bean.PaymentErrorMsg;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.BTSDKManager;
import com.game.sdk.utils.DataUtil;
import com.game.sdk.utils.DialogUtils;
import com.game.sdk.utils.GameProviderUtils;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.view.RoundView;
import com.dralato.release.ICallback;
import com.dralato.release.api.GetTokenApi;
import com.dralato.release.inter.OnKeyPress;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.net.JsonCallback;
import com.dralato.release.service.CreateRoleService;
import com.dralato.release.service.ExitService;
import com.dralato.release.service.InitService;
import com.dralato.release.service.LevelUpdateService;
import com.dralato.release.service.LogOutService;
import com.dralato.release.service.LoginService;
import com.dralato.release.service.OrderGenerateService;
import com.dralato.release.service.SetGameInfoService;
import com.dralato.release.util.SDKUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class M9917_Platform extends BasePlatform {
    private static final String TAG = M9917_Platform.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; set here when a payment starts, cleared by
     * MiddleActivity when its spinner closes.
     */
    public static boolean isStartPay = false;
    /**
     * Bound to the main looper, so the delayed restart in onSwitchXhUser runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays true until the first login attempt finishes, either way, or until an account switch
     * happens. While it is true, login tries gameQuery before showing the login view.
     */
    private boolean isFirstInvokeLogin = true;
    /**
     * Holds the last listener passed to login and is reused when the SDK reports an account
     * switch. It is null until login has been called once.
     */
    private LoginService.GameLoginListener mLoginListener = null;

    @Override
    public void onAppCreate(Application application) {
        super.onAppCreate(application);
        Log.e(TAG, "application oncreate: ");

        // Seeds role data with only the game and app ids from getValue, all other fields empty,
        // before initGameSDK runs on the next call.
        MaiySDKManager.getInstance().setRoleDate(application, "",
                "", getValue(application, "MAIY_GAMEID"), "", getValue(application, "MAIY_APPID"),
                "", "", "", "", "");

        MaiySDKManager.getInstance().initGameSDK(application);

    }

    @Override
    public void init(final Activity activity, InitService.GameInitListener initListener, ICallback iCallback) {
        super.init(activity, initListener, iCallback);
        mActivity = activity;
        Log.e(TAG, "init: ");
        // 请求权限
        MaiySDKManager.getInstance().checkPremission(activity);

        // With an empty platform id a long toast is shown and init stops, so initSuccess is not
        // reported and no SDK listener is registered.
        if (TextUtils.isEmpty(getPlatformId())) {
            Toast.makeText(mActivity, "pid is null", Toast.LENGTH_LONG).show();
            return;
        }

        // Success is reported with false and null before the SDK listener below is set.
        initListener.initSuccess(false, null);

        MaiySDKManager.getInstance().setSDKListener(new GameSDKListener() {
            @Override
            public void onWebSocketHeart(String code) {
                // Opens a dialog showing the code, then clears the stored data for the activity.
                DialogUtils.getInstance().openRaiseDialog(activity, code);
                DataUtil.clearData(activity);
            }

            @Override
            public void onSwitchAccount(boolean b) {
                // Clearing the flag here makes the re-login below go straight to showLoginView
                // instead of gameQuery.
                isFirstInvokeLogin = false;
                // 切换账号
                if (null != mLoginListener) {
                    // Restarts login with the listener from the last login call. If login was
                    // never called, a toast is shown instead.
                    login(activity, mLoginListener);
                } else {
                    Toast.makeText(mActivity, "请先登陆游戏", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSwitchXhUser(GameSwitchXHEvent gameSwitchXHEvent) {
                Toast.makeText(mActivity, "切换成功，重新启动游戏中...", Toast.LENGTH_SHORT).show();
                // After 3000 ms it starts the app's launch intent with CLEAR_TOP and CLEAR_TASK,
                // then kills the process and calls System.exit, so the game comes back in a new
                // process.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = mActivity.getPackageManager()
                                .getLaunchIntentForPackage(mActivity.getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mActivity.startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }, 3000);

            }
        });
    }

    @Override
    public void login(final Activity activity, final LoginService.GameLoginListener loginListener) {
        Log.e(TAG, "login: ");
        mActivity = activity;
        mLoginListener = loginListener;

        // On the first call gameQuery is tried, and either outcome clears isFirstInvokeLogin. If
        // it fails, the error is logged and the login view is shown. A failure there reaches
        // LoginFail as the code followed by the message with no separator, so code 1001 and
        // message "x" give "1001x".
        if (isFirstInvokeLogin) {
            GameProviderUtils.getInstance().gameQuery(activity, new LoginInterFace() {
                @Override
                public void loginSuccess(LogincallBack logincallBack) {
                    isFirstInvokeLogin = false;
                    sdkLoginSuccess(activity, logincallBack, loginListener);
                }

                @Override
                public void loginError(LoginErrorMsg loginErrorMsg) {
                    isFirstInvokeLogin = false;
                    Log.e(TAG, "gameQuery登陆失败 = " + loginErrorMsg.getCode() + " : " + loginErrorMsg.getMsg());

                    MaiySDKManager.getInstance().showLoginView(activity, new LoginInterFace() {
                        @Override
                        public void loginSuccess(LogincallBack logincallBack) {
                            sdkLoginSuccess(activity, logincallBack, loginListener);
                        }

                        @Override
                        public void loginError(LoginErrorMsg loginErrorMsg) {
                            loginListener.LoginFail(loginErrorMsg.getCode() + loginErrorMsg.getMsg());
                        }
                    });
                }
            });
        } else {
            // Every later call, including those from account switches, goes straight to the login
            // view.
            Log.e(TAG, "调用showLoginView方法");
            MaiySDKManager.getInstance().showLoginView(activity, new LoginInterFace() {
                @Override
                public void loginSuccess(LogincallBack logincallBack) {
                    sdkLoginSuccess(activity, logincallBack, loginListener);
                }

                @Override
                public void loginError(LoginErrorMsg loginErrorMsg) {
                    loginListener.LoginFail(loginErrorMsg.getCode() + loginErrorMsg.getMsg());
                }
            });
        }
    }

    /**
     * The shared success path for every login route. It runs the UserInfoManager queries, opens
     * the activity dialog, calls initGame and shows the round view, then verifies the login on the
     * server. A token is requested only after that check succeeds, so LoginFail can still follow
     * an SDK success.
     */
    private void sdkLoginSuccess(final Activity activity, LogincallBack logincallBack, final LoginService.GameLoginListener loginListener) {
        UserInfoManager.getInstance().getIsUpdateGame(activity);
        UserInfoManager.getInstance().getActivityStatus();

        UserInfoManager.getInstance().getSuspension();

        MaiySDKManager.getInstance().openActivityDialog(activity);
        MaiySDKManager.getInstance().initGame(activity);
        RoundView.getInstance().showRoundView(activity);

        String sign = logincallBack.getSign();
        long logintime = logincallBack.getLogintime();

        final String username = logincallBack.getUsername();
        final UserInfoModel userInfoModel = new UserInfoModel();
        // The SDK username serves as both the id and the userName of the model given to
        // TokenListener.
        userInfoModel.id = logincallBack.getUsername();
        userInfoModel.userName = userInfoModel.id;

        // 进行用户验证
        HashMap<String, String> params = new HashMap<>();
        // These are the four fields sent for verification; M9917_CheckToken adds ygAppId and
        // platformId beside them.
        params.put("appid", getValue(activity, "MAIY_APPID"));
        params.put("username", username);
        params.put("logintime", String.valueOf(logintime));
        params.put("sign", sign);

        M9917_CheckToken.check(M9917_Platform.this, params, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // The token request uses the username as uid, with authentication set to false and
                // an empty birthday. TokenListener is built from the model and the game's login
                // listener.
                TokenListener tokenListener = new TokenListener(userInfoModel, loginListener);
                GetTokenApi getTokenApi = new GetTokenApi();
                getTokenApi.setUid(userInfoModel.id);
                getTokenApi.setIsAuthenticated(false);
                getTokenApi.setBirthday("");
                getToken(getTokenApi, tokenListener);
            }

            @Override
            public void onFail(String msg) {
                // A verification failure passes the request's message straight to LoginFail.
                loginListener.LoginFail(msg);
            }
        });
    }


    @Override
    public void showFloat(Activity activity) {
        Log.e(TAG, "showFloat: ");

    }

    @Override
    public void logOut(Activity activity, LogOutService.GameLogoutListener logoutListener, GameInfo gameInfo) {
        Log.e(TAG, "logOut: ");
        // Logout reports success at once, with no SDK call; exit below does the same.
        logoutListener.logoutSuccess();
    }

    @Override
    public void exit(Activity activity, ExitService.GameExitListener exitListener, GameInfo gameInfo) {
        Log.e(TAG, "exit: ");
        exitListener.onSuccess();
    }

    @Override
    public String getPlatformId() {
        // A fixed platform id, sent as platformId by M9917_CheckToken and checked for emptiness in
        // init.
        return "128";
    }

    @Override
    public void pay(final Activity mActivity, GamePayInfo gamePayInfo, final String orderId, GameInfo gameInfo, String json_extras, final OrderGenerateService.OrderGenerateListener listener) {
        // getMoney is read as hundredths. "600" gives 6.0, while "650" gives 6.5, which the (int)
        // cast in showPay truncates to 6.
        float account = Float.parseFloat(gamePayInfo.getMoney()) / 100;
        Log.e(TAG, "pay: ");
        this.mActivity = mActivity;

        // isStartPay is set only when the configured app id equals the literal "YOUR_APP_ID";
        // otherwise it keeps its earlier value.
        if ("YOUR_APP_ID".equals(SDKUtils.getAppId(mActivity))) {
            isStartPay = true;
        }

        Log.e("9917sdk",
                "角色id = " + gameInfo.getRoleId() + "金额 = " + account +
                        "区服id = " + gameInfo.getZoneId() + "商品名称=" + gamePayInfo.getProductName() +
                        " productdesc = " + orderId + " attach = " + orderId);

        // orderId is passed twice, as the product description and as the attach field, matching
        // the log above. The callbacks hand that orderId to onSuccess, or the error message to
        // onFail.
        BTSDKManager.getInstance().showPay(mActivity, gameInfo.getRoleId(), (int) account, gameInfo.getZoneId(),
                gamePayInfo.getProductName(), orderId, orderId, new BTSDKManager.OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                        listener.onSuccess(orderId);
                        Log.e(TAG, "支付成功 = " + orderId);
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                        listener.onFail(paymentErrorMsg.getMsg());
                        Log.e(TAG, "支付失败 = " + paymentErrorMsg.getMsg());
                    }
                });
    }

    @Override
    public void onCreate(final Activity activity) {
        super.onCreate(activity);
        Log.e(TAG, "onCreate: ");
    }

    @Override
    public void onStart(final Activity activity) {
        super.onStart(activity);
        Log.e(TAG, "onStart: ");
        // The round view is shown on each start and closed in onStop. The receiver registered here
        // is released in onDestory.
        RoundView.getInstance().showRoundView(activity);
        MaiySDKManager.getInstance().registerReceiver(activity);
    }

    @Override
    public void onResume(final Activity activity) {
        super.onResume(activity);
        Log.e(TAG, "onResume: ");
        // Back from the pay page (the second resume, counting the one the payment started from)
        // it shows the pay spinner.
        MiddleActivity.jump(activity);
    }

    @Override
    public void onPause(final Activity activity) {
        super.onPause(activity);
        Log.e(TAG, "onPause: ");
    }

    @Override
    public void onStop(final Activity activity) {
        super.onStop(activity);
        Log.e(TAG, "onStop: ");
        RoundView.getInstance().closeRoundView(activity);
    }

    @Override
    public void onDestory(final Activity activity) {
        super.onDestory(activity);
        Log.e(TAG, "onDestory: ");
        // Unregisters the receiver that onStart registered.
        MaiySDKManager.getInstance().unRegisterReceiver(activity);
    }

    @Override
    public void onBackKey(final Activity activity, final OnKeyPress onKeyPress) {
        Log.e(TAG, "onBackKey: ");
        // The wrapper passed to the base class only forwards exitGame to the game's OnKeyPress.
        super.onBackKey(activity, new OnKeyPress() {
            @Override
            public void exitGame() {
                onKeyPress.exitGame();
            }
        });
    }

    @Override
    public void createRole(final Activity mActivity, GameInfo gameInfo, final CreateRoleService.CreateRoleListener listener) {
        Log.e(TAG, "createRole: ");
        // Success is reported before the role data is pushed. The zone id fills two of the
        // setRoleDate arguments, and the last two are empty.
        listener.onSuccess();
        this.mActivity = mActivity;
        MaiySDKManager.getInstance().setRoleDate(mActivity, gameInfo.getRoleId(),
                gameInfo.getRoleName(), getValue(mActivity, "MAIY_GAMEID"), gameInfo.getZoneId(),
                getValue(mActivity, "MAIY_APPID"), gameInfo.getRoleLevel(), gameInfo.getZoneId(), gameInfo.getZoneName(),
                "", "");
    }

    @Override
    public void setGameInfo(final Activity mActivity, GameInfo gameInfo, final SetGameInfoService.SetGameInfoListener listener) {
        Log.e(TAG, "setGameInfo: ");
        // Pushes the same role data as createRole, after reporting success.
        listener.onSuccess();
        this.mActivity = mActivity;
        MaiySDKManager.getInstance().setRoleDate(mActivity, gameInfo.getRoleId(),
                gameInfo.getRoleName(), getValue(mActivity, "MAIY_GAMEID"), gameInfo.getZoneId(),
                getValue(mActivity, "MAIY_APPID"), gameInfo.getRoleLevel(), gameInfo.getZoneId(), gameInfo.getZoneName(),
                "", "");
    }

    @Override
    public void levelUpdate(final Activity mActivity, GameInfo gameInfo, final LevelUpdateService.LevelUpdateListener listener) {
        Log.e(TAG, "levelUpdate: ");
        // Pushes the same role data again, so a level change reaches the SDK through the role
        // level argument.
        listener.LevelUpdateSuccess();
        this.mActivity = mActivity;
        MaiySDKManager.getInstance().setRoleDate(mActivity, gameInfo.getRoleId(),
                gameInfo.getRoleName(), getValue(mActivity, "MAIY_GAMEID"), gameInfo.getZoneId(),
                getValue(mActivity, "MAIY_APPID"), gameInfo.getRoleLevel(), gameInfo.getZoneId(), gameInfo.getZoneName(),
                "", "");

    }
}
