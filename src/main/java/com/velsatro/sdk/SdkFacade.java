/*
 * A singleton entry point for the game. It holds two channel adapters and forwards activity and
 * application lifecycle calls to the current one, which starts as the default adapter. initByBlend
 * stores app parameters in extraParams and hands them to the delegate. The delegate's init reply
 * reaches selectAdapter, which picks the adapter by the reply's ifOpenSelf flag and runs
 * InitRunnable. Login, payment and order queries go through InitDelegate, whose results come back
 * through SdkCallbackImpl. Shared state in extraParams, rhAppId and roleInfo is filled by init and
 * setGameRoleInfo and read by later calls.
 */
package com.velsatro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velsatro.rh.adapter.IAdapter;
import com.velsatro.rh.bean.InitMessage;
import com.velsatro.rh.bean.Notice;
import com.velsatro.rh.bean.OrderStatusCallback;
import com.velsatro.rh.bean.UserMessage;
import com.velsatro.rh.channel.newrh.IAdapterImpl;
import com.velsatro.rh.component.PermissionActivity;
import com.velsatro.rh.config.Constants;
import com.velsatro.rh.entity.GameRoleInfo;
import com.velsatro.rh.entity.RHUserInfo;
import com.game.utils.Logger;
import com.game.utils.RHUtils;
import com.velsatro.rh.utils.cidlogin.CidLoginFileManager;
import com.velsatro.rh.utils.cidlogin.CidLoginUser;
import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.ExitListener;
import com.ralveto.common.InitListener;
import com.ralveto.common.UserApiListenerInfo;
import com.ralveto.config.AppConfig;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.push.PushClient;
import com.ralveto.user.LoginInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class SdkFacade {

    /**
     * Default agent value, replaced in initByBlend by the value from RHUtils.getAgent.
     */
    private String agent = "acmegames";
    /**
     * Time of the last accepted login call. 0 means none yet, which lets the first call through.
     */
    private long lastLoginTime = 0;
    GameRoleInfo roleInfo = new GameRoleInfo();
    /**
     * Adapter used when the init reply's ifOpenSelf is not "1". It is also the starting adapter.
     */
    IAdapter defaultAdapter = new IAdapterImpl();
    /**
     * Adapter chosen when the init reply's ifOpenSelf is "1".
     */
    com.velsatro.rh.channel.cf.IAdapterImpl cfAdapter = new com.velsatro.rh.channel.cf.IAdapterImpl();
    /**
     * Target of every forwarded lifecycle call. It is set to the default adapter at construction
     * and changed only by selectAdapter.
     */
    IAdapter currentAdapter;
    /**
     * Parameters shared with the adapter's init: rhappid, appid, appkey and agent come from
     * initByBlend, and pay_callback_url and pay_percent come from initChannel.
     */
    HashMap<String, Object> extraParams = new HashMap<String, Object>();
    InitMessage initResult;
    InitDelegate initDelegate = null;
    /**
     * Read from manifest meta-data by readRhAppId, with 0 when it is missing.
     */
    private int rhAppId;
    InitListener initListener;
    ApiListenerInfo apiListener;
    UserApiListenerInfo userListener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final int SDK_CODE = 990;

    //region Singleton

    static volatile SdkFacade instance;

    /**
     * Field initializers, including channelListener, run before this body. The listener therefore
     * already exists when it is handed to the new delegate.
     */
    private SdkFacade() {
        if (initDelegate == null) {
            initDelegate = new InitDelegate();
        }
        currentAdapter = defaultAdapter;
        initDelegate.setListener(channelListener);
    }

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to other
     * threads.
     */
    public static SdkFacade getInstance() {
        if (instance == null) {
            synchronized (SdkFacade.class) {
                if (instance == null) {
                    instance = new SdkFacade();
                }
            }
        }
        return instance;
    }

    //endregion

    private ResultCallbacks channelListener = new SdkCallbackImpl(this);

    /**
     * Lifecycle methods like this one forward straight to the current adapter, so they reach the
     * cf adapter only after selectAdapter has switched to it.
     */
    public void onNewIntent(Intent intent) {
        currentAdapter.onNewIntent(intent);
    }

    public void onWindowFocusChanged(boolean b) {
        currentAdapter.onWindowFocusChanged(b);
    }

    public void onStop(Activity context) {
        currentAdapter.onStop(context);
    }

    public void onDestroy(Activity context) {
        currentAdapter.onDestroy(context);
    }

    public void onConfigurationChanged(Configuration config) {
        currentAdapter.onConfigurationChanged(config);
    }

    public void switchUser(final Activity context, String gameUid) {
        currentAdapter.switchUser(context, gameUid);
        Logger.logError("" + gameUid);
    }

    /**
     * Only the adapter that is current at this call receives the listener. selectAdapter does not
     * pass it on after a switch.
     */
    public void setLogoutListener(UserApiListenerInfo listener) {
        Logger.logInfo("init UserListener");
        userListener = listener;
        if (currentAdapter != null && userListener != null) {
            currentAdapter.setLogoutLisenter(userListener);
        }
    }

    public void onPause(final Activity context) {
        currentAdapter.onPause(context);
        // The host list is saved on every pause, after the adapter's own onPause.
        HostManager.getInstance().saveHosts(context);
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        Logger.logInfo("onActivityResult");
        currentAdapter.onActivityResult(context, requestCode, resultCode, data);
    }

    public void exit(final Activity context, final ExitListener listener) {
        Logger.logInfo("exit");
        // With a null listener, exit only logs.
        if (listener != null) {
            currentAdapter.exit(context, listener);
        }
    }

    public void onRestart(final Activity context) {
        currentAdapter.onRestart(context);
    }

    public void onApplicationDestroy(Context context) {
        Logger.logInfo("applicationDestroy");
        currentAdapter.applicationDestroy(context);
    }

    public void onApplicationInit(Context context) {
        Logger.logInfo("applicationInit");
        currentAdapter.onApplicationInit(context);
    }

    public void onResume(final Activity context) {
        currentAdapter.onResume(context);
    }

    public void onStart(final Activity context) {
        currentAdapter.onStart(context);
    }

    /**
     * Runs only when the current adapter is the default adapter type. It copies ids, token and
     * credentials from the login reply's "Data" object into a CidLoginUser and saves it through
     * CidLoginFileManager, keyed by app id and rhAppId. Any JSON error, such as a missing "Data"
     * object, is caught and printed, and the user is not saved.
     */
    void loginCid(Context context, UserMessage r) {
        if (currentAdapter instanceof IAdapterImpl) {
            CidLoginUser user = new CidLoginUser();
            // Before initByBlend has stored appid, String.valueOf yields the text "null".
            user.appId = String.valueOf(extraParams.get("appid"));
            JSONObject jsonObject = r.getJsonObject();
            if (jsonObject != null) {
                try {
                    JSONObject data = jsonObject.getJSONObject("Data");
                    if (data.has("")) {
                        user.cid = data.optString("");
                    }
                    if (data.has("SjToken")) {
                        user.cidToken = data.optString("SjToken");
                    }
                    user.rhAppId = String.valueOf(rhAppId);
                    user.uid = r.getUid();
                    user.userName = r.getUsername();
                    user.psw = r.getPassword();
                    CidLoginFileManager cidLoginFileManager = new CidLoginFileManager(user.appId, user.rhAppId);
                    cidLoginFileManager.saveUser(user);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Deprecated
    public String getLegacyId() {
        return "";
    }

    @Deprecated
    public String getLegacyName(final Activity context) {
        return "";
    }

    @Deprecated
    public int getLegacyVersion(final Activity context) {
        return 1;
    }

    /**
     * The adapter may return its own map, and null means the given map is used unchanged.
     */
    HashMap<String, Object> applyInitParams(HashMap<String, Object> backup) {
        return currentAdapter.getInitMap(backup) != null ? currentAdapter.getInitMap(backup) : backup;

    }

    HashMap<String, Object> applyLoginParams(HashMap<String, Object> backup) {
        return currentAdapter.getLoginMap(backup) != null ? currentAdapter.getLoginMap(backup) : backup;

    }

    HashMap<String, Object> applyPayParams(HashMap<String, Object> backup) {
        // Same rule as for init parameters: a null adapter map falls back to the given one.
        final HashMap<String, Object> r = currentAdapter.getPayMap(backup);
        return r != null ? r : backup;
    }

    void payBySj(final Context context, final LoginInfo info, final RHUserInfo entity) {
        // Passes the login info and user entity to the delegate's notifyLogin with rhAppId. Any
        // exception is printed and not rethrown.
        Logger.logInfo("pay sj=" + rhAppId);
        try {
            initDelegate.notifyLogin(context, rhAppId, entity, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Floats a small button over the game that opens the H5 game page named by the init reply;
     * without such a page nothing is shown.
     */
    void showFloatView(Context context, String h5Url) {
        // Needs a non-empty URL and an Activity, because the button is added to the activity's
        // decor view.
        if (TextUtils.isEmpty(h5Url) || !(context instanceof Activity)) {
            return;
        }
        TextView floatView = new TextView(context);
        floatView.setText("H5");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.DKGRAY);
        floatView.setGravity(Gravity.CENTER);
        floatView.setOnClickListener(new FloatViewClickListener(context, h5Url));
        // 40 dp converted to pixels sets both width and height. The FrameLayout gravity places the
        // button at the start edge, vertically centered.
        int size = RHUtils.dip2px(context, 40);
        ViewGroup rootParent = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        rootParent.addView(floatView, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    void showNotice(Context context, Notice r, boolean isOpenInitDialog) {
        // Notices without a URL are dropped. Others are shown on the main thread through
        // NoticeRunnable.
        if (r != null && !TextUtils.isEmpty(r.url)) {
            mainHandler.post(new NoticeRunnable(this, context, r, isOpenInitDialog));
        }
    }

    private void saveResult(Context context, String result) {
        // Writes the result into private SharedPreferences only when a context is given. The log
        // line is written in both cases.
        if (context != null) {
            SharedPreferences sf = context.getSharedPreferences("", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sf.edit();
            editor.putString("", result);
            editor.putString("", result);
            editor.apply();
        }
        Logger.logError("" + result);
    }

    //region blend

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        currentAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onCreate(final Activity context) {
        // A null adapter only logs a warning.
        if (currentAdapter != null) {
            currentAdapter.onCreate(context);
        } else {
            Logger.logWarning(currentAdapter + " has not Iactivity");
        }
    }

    final void initChannel(final Context context, final InitMessage result) {
        Logger.logError("mInitListener=" + initListener);
        // Does nothing unless initByBlend has stored an initListener.
        if (initListener != null) {
            final JSONObject initJson = result.getInitJson();
            Logger.logError("jsonObject=" + initJson.toString());
            // switchParams values are parsed as integers and copied into AppConfig. A
            // NoClassDefFoundError is swallowed so that init goes on without them.
            if (result.data != null && result.data.switchParams != null) {
                try {
                    if (Constants.platform == "") {
                        final int chnId = Integer.parseInt(result.data.switchParams.chnId);
                        final int chnGid = Integer.parseInt(result.data.switchParams.chnGid);
                        final int orderType = Integer.parseInt(result.data.switchParams.orderType);
                        final int isMixed = Integer.parseInt(result.data.switchParams.isMixed);
                        AppConfig.chnId = chnId;
                        AppConfig.chnGid = chnGid;
                        AppConfig.orderType = orderType;
                        AppConfig.isMixed = isMixed;
                    }
                } catch (NoClassDefFoundError e) {
                }
            }
            // The pay callback URL and percent are put into extraParams before the adapter's init,
            // which receives that map.
            if (result.data != null) {
                final String callbackUrl = result.data.payCallbackUrl;
                Logger.logTrace("pay_callback_url is " + callbackUrl);
                extraParams.put("pay_callback_url", callbackUrl);
                final int payPercent = result.data.payPercent;
                Logger.logTrace("pay_percent is " + payPercent);
                extraParams.put("pay_percent", payPercent);
            }
            // The context must be an Activity, because it is cast for the adapter's init.
            currentAdapter.init((Activity) context, result.getIfOpenSelf(), initJson, extraParams, initListener);
        }
    }

    void startChannelInit(Context context) {
        try {
            // Sends rhAppId, agent and the stored appkey to the delegate's notifyEvent. appkey is
            // the text "null" if initByBlend never stored one, and exceptions are only printed.
            initDelegate.notifyEvent(context, rhAppId, agent, String.valueOf(extraParams.get("appkey")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void checkPermissionThenInit(Context context) {
        // Goes straight to startChannelInit when the no-permission flag is "1", when the time
        // stored under hadRequestP is less than 24 hours old, or below Android 6.0. Example: a
        // stored time 3 hours back gives 10,800,000 ms, which is under 86,400,000, so init starts
        // directly.
        long sRHInitTime = RHUtils.getSf(context, "hadRequestP");
        long currentTime = System.currentTimeMillis();
        boolean noRequestP = currentTime - sRHInitTime < 1000L * 60 * 60 * 24;
        if ("1".equals(RHUtils.getNoPermission(context)) || noRequestP || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startChannelInit(context);
        } else {
            //Android 6.0 and above, request permission first, and then initialize
            try {
                // PermissionListener receives this facade and the context. If the activity cannot
                // be started, the catch falls back to starting init directly.
                PermissionActivity.start(context, new PermissionListener(this, context));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logError("PermissionActivity mainfest.xml is no found");
                startChannelInit(context);
            }
        }
    }

    void selectAdapter(Context context, InitMessage result) {
        // ifOpenSelf "1" selects cfAdapter, and any other value, including null, selects the
        // default adapter. InitRunnable then runs at once on the main thread, or is posted there
        // from other threads.
        final String ifOpenSelf = result.getIfOpenSelf();
        if ("1".equals(ifOpenSelf)) {
            currentAdapter = cfAdapter;
        } else {
            currentAdapter = defaultAdapter;
        }
        runOnMainThread(new InitRunnable(SdkFacade.this, context));
    }

    public void initByBlend(final Context context, int appid, String appkey, String rhAppID, Boolean init, final InitListener listener) {
        Logger.logInfo("--initByBlend:" + appid + "|" + rhAppID);
        // Stores the listener, reads rhAppId from meta-data, and puts rhappid, appid, appkey and
        // agent into extraParams before handing them to the delegate. A non-Activity context or an
        // rhAppId of 0 is only reported, by a console line or a toast, and is not rejected.
        initListener = listener;
        readRhAppId(context);
        if (!(context instanceof Activity)) {
            System.out.println("context must be Activity");
        }
        if (rhAppId == 0) {
            String msg = "异常:初始化获取rhappid为0";
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            Logger.logError("");
        }
        this.agent = RHUtils.getAgent(context);

        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        // Values are stored as strings, so a null appkey becomes the text "null".
        extraParams.put("rhappid", "" + rhAppId);
        extraParams.put("appid", "" + appid);
        extraParams.put("appkey", "" + appkey);
        extraParams.put("agent", agent);
        Logger.logError("rhappid= " + rhAppId);
        Logger.logError("appid= " + appid);
        Logger.logError("appkey= ***");
        // Push topics are subscribed with the app id and the agent just read.
        PushClient.subscribedTopics(context, appid, agent);
        initDelegate.notifyError(context, rhAppId, agent, String.valueOf(extraParams.get("appkey")));
    }

    public void readRhAppId(Context context) {
        rhAppId = RHUtils.getMetaData(context, "rhappid", 0);
    }
   //endregion

    //region login, order

    void notifyLogin(String gameUid, ApiListenerInfo listenerInfo) {
        // Same as notifyLoginResult with an empty last login name.
        notifyLoginResult(gameUid, "", listenerInfo);
    }

    void notifyLoginResult(String gameUid, String lastLoginName, ApiListenerInfo listenerInfo) {
        Logger.logInfo(gameUid + ":" + lastLoginName);
        // Reports result code 0 for the uid to the adapter, then runs LoginFailRunnable on the
        // main thread with the uid and listener.
        currentAdapter.loginResult(0, gameUid, null);
        runOnMainThread(new LoginFailRunnable(this, gameUid, listenerInfo));
    }

    public void pay(final Activity appContext, final CfPaymentInfo paymentInfo, final ApiListenerInfo listener) {
        Logger.logInfo("pay");
        apiListener = listener;
        try {
            // Channel agent "1", stored by applyInitConfig, sends payment through
            // PayLaterRunnable. Otherwise the uid held in roleInfo is set on the payment and the
            // delegate's notifyPay runs, which drops taps within one second. Every exception is
            // printed and not passed to the listener.
            if ("1".equals(initDelegate.getChannelAgent())) {
                runOnMainThread(new PayLaterRunnable(this, appContext, paymentInfo));
            } else {
                String uid = roleInfo.getSJ_uid();
                paymentInfo.setUid(uid);
                initDelegate.notifyPay(appContext, rhAppId, paymentInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(final Activity context, final LoginInfo info, final ApiListenerInfo listener) {
        long newLastClickTime = System.currentTimeMillis();
        // Calls within 2000 ms of the last accepted one are ignored. Example: after a call
        // accepted at 10,000 ms, a call at 11,500 ms is ignored and one at 12,000 ms passes,
        // because the test is strictly less than.
        boolean r = lastLoginTime != 0L && newLastClickTime - lastLoginTime < 2000L;
        if (r) {
            return;
        }
        lastLoginTime = System.currentTimeMillis();

        Logger.logInfo("login");
        apiListener = listener;
        // lastLoginTime is already stored here, so a call with a null listener still blocks logins
        // for the next two seconds.
        if (apiListener == null) {
            return;
        }
        // LoginRunnable runs at once when already on the main thread, and is posted there
        // otherwise.
        runOnMainThread(new LoginRunnable(this, context, listener, info));
    }

    //endregion


    /**
     * Shows the splash image unless the channel adapter shows its own.
     */
    public void showWelcomeSplash(final Activity context) {
        Logger.logInfo("startWelcomanie");
        boolean isSdkShower = false;
        if (currentAdapter != null) {
            // The adapter returns true when it showed its own splash. With no adapter, the
            // built-in splash is used.
            isSdkShower = currentAdapter.startWelcomanie(context);
        }

        if (!isSdkShower) {
            // Looks up a drawable named sj_comeon in the app's package. 0 means it is absent, and
            // nothing is shown.
            int splash_image_id = context.getResources().getIdentifier("sj_comeon", "drawable", context.getPackageName());
            if (splash_image_id == 0) {//image may not exist
                return;
            }
            ImageView splashView = new ImageView(context.getApplicationContext());
            final ViewGroup rootParent = (ViewGroup) context.getWindow().getDecorView();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            splashView.setLayoutParams(params);
            splashView.setScaleType(ImageView.ScaleType.FIT_XY);
            splashView.setBackgroundResource(splash_image_id);
            rootParent.addView(splashView);
            // Alpha stays at 1, so the image stays fully visible for the 2000 ms.
            // AnimationEndListener gets the root and the image view for when the animation ends.
            AlphaAnimation animation = new AlphaAnimation(1, 1);
            //set the duration of animation
            animation.setDuration(2000);
            animation.setAnimationListener(new AnimationEndListener(this, rootParent, splashView));
            splashView.startAnimation(animation);
        }
    }

    public void queryOrder(Context context, String orderId, OrderStatusCallback callback) {
        try {
            // The request uses the appkey stored by initByBlend and the uid held in roleInfo.
            // Exceptions are only printed.
            initDelegate.notifyOrderStatus(context, rhAppId, (String) extraParams.get("appkey"), roleInfo.getSJ_uid(),
                    orderId, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Role information
     */
    public void setGameRoleInfo(Context context, GameRoleInfo info) {
        // A null info is ignored. Fields are copied into the facade's own roleInfo, then the
        // adapter receives the caller's object with the context cast to Activity.
        if (info != null) {
            roleInfo.setAgent(info.getAgent());
            roleInfo.setBalance(info.getBalance());
            roleInfo.setPartyName(info.getPartyName());
            roleInfo.setRoleId(info.getRoleId());
            roleInfo.setRoleLevel(info.getRoleLevel());
            roleInfo.setRoleName(info.getRoleName());
            roleInfo.setScene_Id(info.getScene_Id());
            roleInfo.setVip(info.getVip());
            roleInfo.setZoneId(info.getZoneId());
            roleInfo.setZoneName(info.getZoneName());
            roleInfo.setAgent(info.getAgent());
            currentAdapter.setGameRoleInfo((Activity) context, info);

            // Role details go to PushClient only when the scene id is "enterServer".
            if ("enterServer".equals(info.getScene_Id())) {
                PushClient.setRoleInfo(context, RHUtils.getAppName(context),
                        info.getRoleId(), info.getRoleName(), info.getZoneId(), info.getZoneName(),
                        info.getRoleLevel());
            }
        }
    }

    void runOnMainThread(Runnable run) {
        // Runs at once on the main thread and is posted otherwise. From a background thread, the
        // runnable may therefore run after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

}
