/*
 * Declares the contract a channel adapter fulfils for the game: setup through init with a game id,
 * a JSON pay-key object, an options map and an InitListener, then login and pay calls that report
 * through ApiListenerInfo. The three get*Map methods each take a HashMap and return one, so
 * implementations can add or change entries for the init, login and pay steps. Most remaining
 * methods take the host Activity or Context and mirror Activity and Application lifecycle
 * callbacks that the host forwards.
 */
package com.velsatro.rh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velsatro.rh.entity.GameRoleInfo;
import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.ExitListener;
import com.ralveto.common.InitListener;
import com.ralveto.common.UserApiListenerInfo;
import com.ralveto.pay.CfPaymentInfo;

import java.util.HashMap;

import org.json.JSONObject;

public interface IAdapter {

    /**
     * Login result codes: 0 for failure, 1 for success; interface fields are implicitly public
     * static final anyway.
     */
    static final int LOGIN_FAILD = 0;

    static final int LOGIN_SUCCESS = 1;

    void setLogoutLisenter(UserApiListenerInfo listener);

    /**
     * 初始化渠道
     *
     * @param activity
     */
    void init(final Activity activity, String gameId, JSONObject payKeyJSONObject, HashMap<String, Object> options, InitListener listener);

    //处理配置初始化传参
    HashMap<String, Object> getInitMap(HashMap<String, Object> map);
    //统计定制登录传参
    HashMap<String, Object> getLoginMap(HashMap<String, Object> map);

    /**
     * Same map-in, map-out shape as getInitMap and getLoginMap, applied to payment parameters.
     */
    HashMap<String, Object> getPayMap(HashMap<String, Object> map);

    /**
     * 渠道登录，并获取登录用户名
     *
     * @param activity
     */
    void login(final Activity activity, ApiListenerInfo listener);


    /**
     * Returns a boolean from an int result code, a string and a JSON object; the two constants
     * above are the codes declared here.
     */
    boolean loginResult(int resultCode, String s, JSONObject jsonObject);

    /**
     * 支付
     *
     * @param activity
     * @param payParams 支付参数
     * @param orderInfo 游戏订单信息
     * @param listener
     */
    void pay(final Activity activity, JSONObject payParams, CfPaymentInfo orderInfo, GameRoleInfo roleinfo, ApiListenerInfo listener);

    void onCreate(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo info);

    GameRoleInfo getGameRoleInfo();

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);

    void onApplicationInit(Context context);

    void applicationDestroy(Context context);

    void onConfigurationChanged(Configuration newConfig);

    void switchUser(Activity activity, String username);

    /**
     * Boolean result alongside an ExitListener; the interface leaves its meaning to each
     * implementation.
     */
    boolean exit(Activity activity, ExitListener listener);

    //渠道的欢迎画面
    boolean startWelcomanie(Activity activity);

    boolean onPrivateAgree(boolean isShow);
}
