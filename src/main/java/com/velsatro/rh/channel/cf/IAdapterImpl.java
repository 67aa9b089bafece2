/*
 * Channel adapter that forwards the host's IAdapter calls to the SjyxSDK singleton. init stores
 * appid, appkey and agent from the init map and passes the channel config JSON to the SDK as an
 * InitDao. login then reuses those values, and results flow back through the host's listeners.
 * Most SDK calls catch both Exception and NoClassDefFoundError, so a failing call or an SDK class
 * that cannot load only prints a stack trace. The last login listener is kept so switchUser can
 * rerun login.
 */
package com.velsatro.rh.channel.cf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.velsatro.rh.adapter.IAdapter;
import com.velsatro.rh.entity.GameRoleInfo;
import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.ExitListener;
import com.ralveto.common.InitListener;
import com.ralveto.common.LoginMessageInfo;
import com.ralveto.common.UserApiListenerInfo;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.user.LoginInfo;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class IAdapterImpl implements IAdapter {
    /**
     * Last listener given to login; reused by switchUser and null until login runs.
     */
    private ApiListenerInfo rhLoginListener;
    /**
     * Role info from the latest setGameRoleInfo call, returned by getGameRoleInfo.
     */
    GameRoleInfo info;

    /**
     * Filled by init and read by login; login before init sends 0 and empty strings.
     */
    int appid = 0;
    String appkey = "";
    String agent = "";

    @Override
    public GameRoleInfo getGameRoleInfo() {
        return info;
    }

    /**
     * This and getLoginMap return the given map unchanged.
     */
    @Override
    public HashMap<String, Object> getInitMap(HashMap<String, Object> initMap) {
        return initMap;
    }

    @Override
    public HashMap<String, Object> getLoginMap(HashMap<String, Object> initMap) {
        return initMap;
    }

    @Override
    public HashMap<String, Object> getPayMap(HashMap<String, Object> payMap) {
        // A null map is replaced so the flag can always be added; a given map is changed in place
        // and returned.
        if (payMap == null) {
            payMap = new HashMap<>();
        }
        // Every pay map carries is49Login as the string 1.
        payMap.put("is49Login", "1");
        return payMap;
    }

    @Override
    public void init(final Activity activity, String appname, JSONObject jsonObject, HashMap<String, Object> initMap, final InitListener initListener) {
        Log.i("blend", "channel.sj init start ");
        // These lines run outside the try: an absent or non-numeric appid throws here, and
        // String.valueOf turns an absent appkey or agent into the text null.
        appid = Integer.valueOf((String) initMap.get("appid"));
        appkey = String.valueOf(initMap.get("appkey"));
        agent = String.valueOf(initMap.get("agent"));
        // Without the config JSON the SDK is not initialised and initListener is never called.
        if (jsonObject != null) {
            Gson gson = new Gson();
            Log.e("blend", "init sj =" + jsonObject.toString());
            try {

                if (initListener != null) {
                    // Converts the org.json object to Gson's type by way of its text.
                    InitDao initDao = gson.fromJson(jsonObject.toString(), InitDao.class);
                    if (initDao != null) {
                        // The SDK reports the init outcome to initListener; this method never
                        // calls it itself.
                        SjyxSDK.getInstance().initRhChange49(initDao, activity, appid, appkey, agent, true, initListener);
                    } else {
                        Log.e("blend", "channel.sj initDao is null ");
                    }
                } else {
                    Log.e("blend", "channel.sj InitListener is null ");
                }

            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        } else {
            Log.e("blend", "channel.sj jsonObject is null ");
        }
    }

    @Override
    public void login(final Activity activity, final ApiListenerInfo rhLoginListener) {

        this.rhLoginListener = rhLoginListener;

        // Built from the fields set in init, so init must run first for real values.
        final LoginInfo info = new LoginInfo();
        info.setAppid(appid);
        info.setAppkey(appkey);
        info.setAgent(agent);

        try {
            // Runs initInterface again before every login, with an empty agent, and starts login
            // only after it succeeds. A failure reaches the caller as a failed login.
            SjyxSDK.getInstance().initInterface(activity, appid, appkey, "", true, new InitListener() {
                @Override
                public void Success(String msg) {
                    SjyxSDK.getInstance().login(activity, info, new ApiListenerInfo() {
                        @Override
                        public void onSuccess(Object obj) {
                            // Only success is forwarded from this listener; no other
                            // ApiListenerInfo callback is overridden here.
                            super.onSuccess(obj);
                            if (rhLoginListener != null) {
                                rhLoginListener.onSuccess(obj);
                            }
                        }
                    });
                }

                @Override
                public void fail(String msg) {
                    if (rhLoginListener != null) {
                        LoginMessageInfo failInfo = new LoginMessageInfo();
                        failInfo.setResult("fail");
                        failInfo.setMessage(msg);
                        // Failure also arrives through onSuccess, as a LoginMessageInfo whose
                        // result is fail, so the host must check that result rather than which
                        // callback fired.
                        rhLoginListener.onSuccess(failInfo);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean loginResult(int requestCode, String resultCode, JSONObject data) {
        // Always false; login results reach the host through the listener.
        return false;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            SjyxSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApplicationInit(Context context) {

        try {
            // Static application-level setup, separate from the activity-based init.
            SjyxSDK.applicationInit(context);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPrivateAgree(boolean bAgree) {
        // Ignores the flag and always returns false.
        return false;
    }

    /**
     * Empty, like applicationDestroy, onConfigurationChanged, onStart and onWindowFocusChanged;
     * the SDK gets no call for these events.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void applicationDestroy(Context context) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            SjyxSDK.getInstance().onNewIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart(Activity activity) {
        try {
            SjyxSDK.getInstance().onRestart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {
        try {
            // The SDK method for this event is named onstop in lower case.
            SjyxSDK.getInstance().onstop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean b) {

    }

    @Override
    public void pay(final Activity activity, JSONObject jsonObject, CfPaymentInfo paymentInfo, final GameRoleInfo info, ApiListenerInfo apiListenerInfo) {
        // Without a listener no payment starts; the jsonObject and info arguments are not used
        // either way.
        if (apiListenerInfo != null) {
            try {
                SjyxSDK.getInstance().payment(activity, paymentInfo, apiListenerInfo);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        } else {
            Log.e("blend", "channel.sj pay ApiListenerInfo is null ");
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        // Stored before the SDK call, so getGameRoleInfo returns it even if that call fails; a
        // null gameRoleInfo throws inside the try and is caught there.
        this.info = gameRoleInfo;
        try {
            SjyxSDK.setExtData(activity, gameRoleInfo.getAgent(), gameRoleInfo.getScene_Id(), gameRoleInfo.getRoleId(),
                    gameRoleInfo.getRoleName(), gameRoleInfo.getRoleLevel(), gameRoleInfo.getZoneId(), gameRoleInfo.getZoneName(),
                    gameRoleInfo.getBalance(), gameRoleInfo.getVip(), gameRoleInfo.getPartyName(),
                    gameRoleInfo.getRoleCrateTime(), gameRoleInfo.getUpdateTime());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLogoutLisenter(UserApiListenerInfo logoutLisenter) {
        // Only a non-null listener is passed to the SDK; null just logs an error.
        if (logoutLisenter != null) {
            Log.i("blend", "sj channel onLogout");
            try {
                SjyxSDK.getInstance().setUserListener(logoutLisenter);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        } else {
            Log.e("blend", "sj logoutLisenter is null");
        }
    }

    @Override
    public void onCreate(Activity activity) {
        try {
            SjyxSDK.getInstance().onCreate(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(Activity activity) {
        try {
            SjyxSDK.getInstance().onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        try {
            SjyxSDK.getInstance().onDestroy(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume(Activity activity) {
        try {
            SjyxSDK.getInstance().onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean startWelcomanie(Activity activity) {
        // Does no work and always returns true.
        return true;
    }

    @Override
    public boolean exit(Activity context, ExitListener exitListener) {
        // The result is true whether or not a listener was given or the SDK call failed.
        if (exitListener != null) {
            try {
                SjyxSDK.getInstance().exit(context, exitListener);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        } else {
            Log.e("blend", "channel.sj ExitListener is null ");
        }
        return true;
    }

    @Override
    public void switchUser(Activity activity, String s) {
        Log.i("blend", "switchUser ");
        // Reruns the whole login flow, initInterface step included, with the last listener; the
        // string is ignored. If login never ran, the listener is null and results are dropped.
        login(activity, rhLoginListener);
    }
}
