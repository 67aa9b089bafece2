package com.dralato.release.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dralato.release.ICallback;
import com.dralato.release.api.GetTokenApi;
import com.dralato.release.inter.OnKeyPress;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.model.UserInfoModel;
import com.dralato.release.net.JsonCallback;
import com.dralato.release.net.NetTask;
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
 * A channel plug-in of the release SDK. YYReleaseSDK calls it; it drives its channel's SDK and
 * answers through the service listeners.
 */
public abstract class BasePlatform {
    /**
     * The last activity passed to init or onCreate. getToken and TokenListener read the app id
     * through it, so one of those must have run first.
     */
    protected Activity mActivity;

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * A manifest meta-data value of the application, as text; "" when absent.
     */
    public String getValue(Context context, String key) {
        // A value that is not a string comes back as its String.valueOf text.
        return SDKUtils.getMetaData(context, key);
    }

    public void onAppCreate(Application application) {
    }

    public void init(Activity activity, InitService.GameInitListener initListener, ICallback iCallback) {
        // A subclass that overrides init has to call super or set mActivity itself.
        mActivity = activity;
    }

    /**
     * Sent as platformId with token and order requests, and stored as the user's pid.
     */
    public abstract String getPlatformId();

    public abstract void login(Activity activity, LoginService.GameLoginListener loginListener);

    public abstract void showFloat(Activity activity);

    public abstract void logOut(Activity activity, LogOutService.GameLogoutListener logoutListener, GameInfo gameInfo);

    public abstract void exit(Activity activity, ExitService.GameExitListener exitListener, GameInfo gameInfo);

    /**
     * orderId is the release server's order id, and extras is the game's extInfo.
     */
    public abstract void pay(Activity activity, GamePayInfo gamePayInfo, String orderId, GameInfo gameInfo,
                             String extras, OrderGenerateService.OrderGenerateListener listener);

    public abstract void createRole(Activity activity, GameInfo gameInfo, CreateRoleService.CreateRoleListener listener);

    public abstract void setGameInfo(Activity activity, GameInfo gameInfo, SetGameInfoService.SetGameInfoListener listener);

    public abstract void levelUpdate(Activity activity, GameInfo gameInfo, LevelUpdateService.LevelUpdateListener listener);

    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestory(Activity activity) {
    }

    /**
     * The back key leaves the game unless a platform shows its own exit prompt first.
     */
    public void onBackKey(Activity activity, OnKeyPress onKeyPress) {
        // By default the back key leaves without asking. A platform with its own exit prompt
        // overrides this.
        onKeyPress.exitGame();
    }

    /**
     * Asks the release server for the session of a user the platform has verified; the token
     * listener completes the user and reports the login.
     */
    public void getToken(GetTokenApi getTokenApi, TokenListener tokenListener) {
        // Reads the app id through mActivity, so init or onCreate must have run first.
        getTokenApi.setApp(SDKUtils.getAppId(mActivity), getPlatformId());
        // Set before execute so that the reply always finds a listener.
        getTokenApi.setResponse(tokenListener);
        new NetTask().execute(getTokenApi);
    }

    /**
     * Fills the session, app id and platform id of the user from the token reply
     * {"code":1,"data":{"sessionId":"..."}} and reports the login to the game.
     */
    public class TokenListener extends JsonCallback {
        private final UserInfoModel userInfoModel;
        private final LoginService.GameLoginListener loginListener;

        public TokenListener(UserInfoModel userInfoModel, LoginService.GameLoginListener loginListener) {
            this.userInfoModel = userInfoModel;
            this.loginListener = loginListener;
        }

        @Override
        public void onSuccess(JSONObject result) {
            JSONObject data = result.optJSONObject("data");
            String sessionId = data == null ? "" : data.optString("sessionId");
            // A code 1 reply without a sessionId still fails the login, so LoginSuccess from here
            // always carries a session.
            if (sessionId.length() == 0) {
                loginListener.LoginFail("no session in token reply");
                return;
            }
            // The object passed in is filled and handed on, while id and userName stay as the
            // platform set them.
            userInfoModel.sessionId = sessionId;
            userInfoModel.appId = SDKUtils.getAppId(mActivity);
            userInfoModel.pid = getPlatformId();
            loginListener.LoginSuccess(userInfoModel);
        }

        @Override
        public void onFail(String msg) {
            // Network errors, HTTP errors and replies whose code is not 1 all end up here.
            loginListener.LoginFail(msg);
        }
    }
}
