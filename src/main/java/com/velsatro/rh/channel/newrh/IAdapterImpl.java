/*
 * Bridges the game's channel adapter interface to the release SDK singleton: lifecycle, login,
 * role reporting, payment and exit calls are forwarded to it, and its results come back through
 * one shared ICallback that routes each outcome to the listener stored by the matching adapter
 * method. init must run first, since initSuccess sets the isInit flag that login, setGameRoleInfo
 * and exit check. Login results are kept in static fields that getLoginMap later copies into the
 * outgoing map, and the role last passed to setGameRoleInfo is reused for each GameInfo sent with
 * role reports, logout, exit and payment. The Activity stored by onCreate serves the intent,
 * configuration and permission forwards.
 */
package com.velsatro.rh.channel.newrh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velsatro.rh.adapter.IAdapter;
import com.velsatro.rh.entity.GameRoleInfo;
import com.velsatro.rh.entity.RHUserInfo;
import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.ExitListener;
import com.ralveto.common.InitListener;
import com.ralveto.common.LoginMessageInfo;
import com.ralveto.common.UserApiListenerInfo;
import com.ralveto.pay.CfPaymentInfo;
import com.dralato.release.ICallback;
import com.dralato.release.YYReleaseSDK;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;

import java.util.HashMap;

import org.json.JSONObject;

public class IAdapterImpl  implements IAdapter {
    /**
     * Static so getLoginMap can read what the SDK reported on login; they stay null until
     * loginSuccess runs, and a later login overwrites them.
     */
    public static String sessionId;
    public static String appId;
    public static String pid;
    /**
     * Replaced on each login or pay call; the shared callback reports to whichever listener was
     * stored last.
     */
    ApiListenerInfo loginListener;
    ApiListenerInfo payListener;
    Activity activity;
    //记录当前游戏角色数据信息
    GameRoleInfo info = null;
    //登出监听
    UserApiListenerInfo rhLogoutLisenter = null;
    private boolean isLogin=false;
    /**
     * Keeps the splash to the first onCreate of this adapter instance.
     */
    private boolean isShowSp = false;
    private String uid;
    private String uname;
    /**
     * Pay callback URL read from the init map; stays null if pay runs before init or the map lacks
     * the key.
     */
    private String notifyUrl;
    Handler handler = new Handler( Looper.getMainLooper());
    /**
     * One callback is handed to every SDK call, and each method reports through the listener field
     * set by the adapter method that started the request, so that field must be set before the SDK
     * call is made.
     */
    private ICallback callback=new ICallback() {


        @Override
        public void initSuccess() {
            // Gates login, role reporting and channel-side exit; until this fires, login does
            // nothing and exit falls back to the local dialog.
            isInit=true;
            if(initListener!=null)
            {
                initListener.Success("succeed");
            }
        }

        @Override
        public void loginSuccess(UserInfoModel userInfo) {
            // The session id becomes the login token and is later copied into the login map
            // together with appId and pid.
            sessionId = userInfo.sessionId;
            appId = userInfo.appId;
            pid = userInfo.pid;
            RHUserInfo message=new RHUserInfo();
            message.setMessage("登录成功");
            message.setResult(true);
            message.setToken(sessionId);
            Log.i("blend","onLoginSuccess rhLoginListener");
            isLogin=true;
            if(loginListener!=null){
                loginListener.onSuccess(message);
            }
        }

        @Override
        public void setGameInfoSuccess(String s) {

        }

        @Override
        public void createRoleSuccess() {

        }

        @Override
        public void logoutSuccess() {
            if(rhLogoutLisenter!=null)
            {
                rhLogoutLisenter.onLogout("logout");
            }
        }

        @Override
        public void paySuccess(String s) {
            if(payListener!=null)
            {
                payListener.onSuccess("close");
            }
        }

        @Override
        public void onError(int i, String s) {
            // Error code 3 is reported to the pay listener as "close", the same as a successful
            // payment. A login error reaches the login listener as a failed login, an init error
            // the init listener.
            if(i==3)
            {
                if(payListener!=null)
                {
                    payListener.onSuccess("close");
                }
            }
            else if(i==YYReleaseSDK.ERROR_LOGIN && loginListener!=null)
            {
                // A login failure is delivered through onSuccess with result "fail", so the
                // listener must check the result rather than which method was called.
                LoginMessageInfo failInfo=new LoginMessageInfo();
                failInfo.setResult("fail");
                failInfo.setMessage(s);
                loginListener.onSuccess(failInfo);
            }
            else if(i==YYReleaseSDK.ERROR_INIT && initListener!=null)
            {
                initListener.fail(s);
            }
        }

        @Override
        public void exitSuccess() {
            if(activity!=null)
                activity.finish();
            // Finishes the stored activity and then ends the process; the activity is null if
            // onCreate never ran, hence the check.
            System.exit(0);
        }



    };

    //设置是否创角
    private boolean  isCreateRole = false;
    private boolean  isSwitch=false;
    private boolean  isInit = false;
    private InitListener initListener;
    /**
     * Stores the listener before posting to the UI thread; if init has not succeeded, the request
     * is dropped and the listener is never called.
     */
    @Override
    public  void login(final Activity activity, ApiListenerInfo mListener) {
        Log.i("blend","login");
        loginListener=mListener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isInit) return;
                YYReleaseSDK.getInstance().sdkLogin(activity ,callback);
            }
        });
    }



    @Override
    public void setLogoutLisenter(UserApiListenerInfo rhLogoutLisenter) {
        Log.i("blend","setLogoutLisenter");

        this.rhLogoutLisenter = rhLogoutLisenter;
    }

    /**
     * The role is stored only after init succeeded, so before that getGameRoleInfo, getPayMap and
     * getGameInfo keep seeing the previous role or null. The role's scene id decides what
     * setExtraInfo reports.
     */
    @Override
    public void setGameRoleInfo(final Activity activity, GameRoleInfo gameRoleInfo) {
        if(gameRoleInfo!=null)
        {
            String sence_Id = gameRoleInfo.getScene_Id();
            Log.i("blend","setGameRoleInfo="+sence_Id);
        }

        if(!isInit) return;
        info = gameRoleInfo;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setExtraInfo(activity,0);
            }
        });
    }
    /**
     * Builds the SDK's GameInfo from the last stored role and returns null when none was set. The
     * server id reuses the zone id, power, party and balance are fixed to "1", and the two times
     * are turned into strings by concatenation with an empty string.
     */
    private GameInfo getGameInfo()
    {
        if(info==null) return null;
        GameInfo gameInfo=new GameInfo();
        gameInfo.setZoneId(info.getZoneId());
        gameInfo.setZoneName(info.getZoneName());
        gameInfo.setRoleId(info.getRoleId());
        gameInfo.setRoleName(info.getRoleName());
        gameInfo.setRoleLevel(info.getRoleLevel());
        gameInfo.setServerId(info.getZoneId());
        gameInfo.setVipLevel(info.getVip());
        gameInfo.setRolePower("1");
        gameInfo.setPartyName("1");
        gameInfo.setBalance("1");

        gameInfo.setCreateTime(""+info.getRoleCrateTime());
        gameInfo.setLevelChangeTime(""+info.getUpdateTime());
        return gameInfo;
    }

    /**
     * Dispatches on the role's scene id. A createRole scene only sets a flag; the next enterServer
     * scene reports the role creation first and clears the flag, and each enterServer reports the
     * game info. For example, createRole then enterServer gives createRole followed by
     * setGameInfo, while enterServer alone gives only setGameInfo. Any other scene id is ignored.
     */
    private void setExtraInfo(Activity activity, final int type) {
        if(info==null) return;
        GameInfo gameInfo=getGameInfo();
        Log.v("blend", "sence_Id 为" + info.getScene_Id() + " 角色名称为：" + info.getRoleName());
        String sence_Id= info.getScene_Id();
        if("enterServer".equals(sence_Id))//进入游戏
        {
            if(isCreateRole)
            {
                YYReleaseSDK.getInstance().createRole(activity,gameInfo,callback);
                isCreateRole=false;
            }
            YYReleaseSDK.getInstance().setGameInfo(activity,gameInfo,true,callback);
        }else if("createRole".equals(sence_Id))//创建角色
        {
            isCreateRole=true;
        }else if("levelUp".equals(sence_Id))//角色升级
        {
            YYReleaseSDK.getInstance().levelUpdate(activity,gameInfo);
       }
    }
    @Override
    public GameRoleInfo getGameRoleInfo() {

        return info;
    }
    @Override
    public boolean loginResult(int i, String s, JSONObject jsonObject) {
        return false;
    }
    @Override
    public void switchUser(final Activity activity, String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the activity stored by onCreate; the SDK reports the outcome through
                // logoutSuccess, which calls the listener set by setLogoutLisenter.
                YYReleaseSDK.getInstance().onSdkLogOut(IAdapterImpl.this.activity,getGameInfo(),callback);
            }
        });

    }
    /**
     * Stores the listener and notify URL before starting the SDK, so initSuccess or an init error
     * finds them. The cast requires the pay_callback_url value to be a String or null; a missing
     * key leaves notifyUrl null.
     */
    @Override
    //sdk初始化
    public void init(final Activity activity,String appKey, JSONObject json, HashMap<String, Object> map, InitListener listener) {
        Log.i("blend","jw init");
        initListener=listener;
        notifyUrl= (String) map.get("pay_callback_url");
        YYReleaseSDK.getInstance().sdkInit(activity,callback);
    }
    /**
     * Always returns true. After a successful init the SDK handles exit and exitSuccess ends the
     * process; otherwise a local confirm dialog is shown whose positive button finishes the
     * activity and ends the process, and whose negative button only dismisses it.
     */
    @Override
    public boolean exit(final Activity activity, ExitListener mListener) {
        Log.i("blend","exit");
        //已初始化时由渠道SDK处理退出
        if(isInit)
        {
            YYReleaseSDK.getInstance().onSdkExit(activity,getGameInfo(),callback);
        }else
        {
            //自己实现退出弹窗
            new AlertDialog.Builder(activity).setMessage("确认退出游戏？")
                    .setNegativeButton("再玩玩", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("嗯", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if(activity!=null)
                        activity.finish();
                    System.exit(0);
                }
            }).create().show();
        }
        return true;
    }

    @Override
    public void onApplicationInit(Context context) {
        Log.i("blend","onApplicationInit");

    }

    @Override
    public void applicationDestroy(Context context) {
        Log.i("blend","applicationDestroy");
    }
    @Override
    public boolean startWelcomanie(Activity activity) {
        return true;
    }

    /**
     * Looks a resource id up by name and type in the app's own package; Resources.getIdentifier
     * returns 0 when nothing matches.
     */
    public int resourceId(Context activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    /**
     * Stores the listener, then builds the order on the UI thread: money, order id, extra info and
     * sign come from the ext object of the order JSON, while product id, name and ratio come from
     * payInfo. Without an ext object nothing is sent and the listener is never called.
     */
    @Override
    public void pay(final Activity activity, final JSONObject object, final CfPaymentInfo payInfo, GameRoleInfo gameRoleInfo, ApiListenerInfo mListener) {
        Log.i("blend","pay");
        payListener=mListener;
        Log.i("blend","payInfo="+payInfo);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                JSONObject ext = object.optJSONObject("ext");
                if(ext != null) {
                    GamePayInfo gamePayInfo=new GamePayInfo();
                    // payInfo's amount must parse as a plain integer, or Integer.parseInt throws
                    // NumberFormatException on the UI thread before the order is sent.
                    int  amount=Integer.parseInt(payInfo.getAmount());
                    amount=amount*100;
                    gamePayInfo.setMoney(ext.optString("amount"));
                    gamePayInfo.setCpOrderId(ext.optString("cpOrderId"));
                    // The cpOrderId is sent both as the order id and as the extra info.
                    gamePayInfo.setExtInfo(ext.optString("cpOrderId"));
                    gamePayInfo.setNotifyUrl(notifyUrl);
                    gamePayInfo.setProductId(payInfo.getProductId());
                    gamePayInfo.setProductCount(1);
                    gamePayInfo.setProductName(payInfo.getProductname());
                    String sign = ext.optString("sign");
                    gamePayInfo.setSign(sign);
                    gamePayInfo.setRatio(""+payInfo.getMultiple());

                    YYReleaseSDK.getInstance().doPay(activity,getGameInfo(),gamePayInfo,callback);
                }
            }
        });
    }

    @Override
    public HashMap<String, Object> getInitMap(HashMap<String, Object> map) {
        return map;
    }

    @Override
    public HashMap<String, Object> getLoginMap(HashMap<String, Object> map) {
        // Called before any login succeeded, this puts null under all three keys, which HashMap
        // accepts.
        map.put("sessionId", sessionId);
        map.put("appId", appId);
        map.put("platformId", pid);
        Log.i("blend","onLoginSuccess rhLoginListener appId="+appId+" platformId="+pid);
        return map;
    }

    @Override
    public HashMap<String, Object> getPayMap(HashMap<String, Object> map) {
        // The role id is added only when a role was stored; otherwise the map comes back
        // unchanged.
        if(info!=null)
        {
            map.put("roleID",info.getRoleId());
            Log.v("blend","roleID="+info.getRoleId());
        }
        return map;
    }
    @Override
    public void onNewIntent(Intent intent) {
        Log.i("blend","onNewIntent");
        // Forwards only after onCreate has stored an activity.
        if(activity!=null)
            YYReleaseSDK.getInstance().onNewIntent(intent,activity);
    }
    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        Log.i("blend","onActivityResult");

        // Checks the activity passed in, not the one stored by onCreate.
        if(activity!=null)
            YYReleaseSDK.getInstance().onActivityResult(requestCode,resultCode,data,activity);
    }
    @Override
    public void onCreate(Activity activity) {
        // Keeps this activity for later forwards and for the exit and logout paths; the splash is
        // shown only on the first call, while the SDK's onCreate runs every time.
        this.activity=activity;
        Log.i("blend","onApplicationCreate");
        if(!isShowSp)
        {
            YYReleaseSDK.getInstance().showSplash(activity);
            isShowSp=true;
        }
        YYReleaseSDK.getInstance().onCreate(activity);
    }
    @Override
    public void onStart(Activity activity) {
        Log.i("blend","onStart");
       YYReleaseSDK.getInstance().onSdkStart(activity);
    }

    @Override
    public void onResume(final Activity activity) {
        Log.i("blend","onResume");
        YYReleaseSDK.getInstance().onSdkResume(activity);
    }
    @Override
    public void onPause(final Activity activity) {
        Log.i("blend","onPause");
        YYReleaseSDK.getInstance().onSdkPause(activity);
    }
    @Override
    public void onStop(Activity activity) {
        Log.i("blend","onStop");
        YYReleaseSDK.getInstance().onSdkStop(activity);
    }
    @Override
    public void onDestroy(Activity activity) {
        Log.i("blend","onDestroy");
        YYReleaseSDK.getInstance().onSdkDestory(activity);
    }
    @Override
    public void onRestart(Activity activity) {
        Log.i("blend","onRestart");
        YYReleaseSDK.getInstance().onRestart(activity);
    }

    @Override
    public boolean onPrivateAgree(boolean b) {
        // When the user declines, the stored activity is finished and the process ends; the method
        // returns false either way.
        if(!b){
            activity.finish();
            System.exit(0);
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Like the other forwards, this waits until onCreate has stored an activity.
        if(activity!=null)
            YYReleaseSDK.getInstance().onConfigurationChanged(newConfig,activity);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(activity!=null)
            YYReleaseSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults,activity);
    }
}
