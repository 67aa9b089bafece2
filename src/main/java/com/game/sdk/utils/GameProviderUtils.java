/*
 * Chooses how to log the player in when a game asks, and reports the result through a
 * LoginInterFace callback. It tries three sources in order. First come credentials saved in
 * PreferenceManager. Next is an account bean shared through GameFileUtils. Last is a box bean,
 * used only if the device can open a URL scheme. When none of them fits, it calls loginError. The
 * callback is stored in the static mCallback, and the instance is a lazily created singleton.
 */
package com.game.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.utils.file.GameFileUtils;

import java.util.List;

public class GameProviderUtils implements UserInfoManager.ActionCallBlack{

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static GameProviderUtils gameProviderUtils;

    /**
     * Static, so each gameQuery call replaces the callback left by the previous call.
     */
    public static LoginInterFace mCallback;
    public static GameProviderUtils getInstance() {
        if(gameProviderUtils ==null) {
            gameProviderUtils = new GameProviderUtils();
        }
        return gameProviderUtils;
    }

    public void gameQuery(Activity activity,LoginInterFace mCallback) {
        GameFileUtils.newInstance(activity);
        GameProviderUtils.mCallback = mCallback;
        // A non-empty saved user name wins over every other source. The saved password and token
        // are passed on without checking whether they are empty.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserName())) {
            SaveAccountBean xhBean = new SaveAccountBean();
                xhBean.setPassword(PreferenceManager.getInstance().getAccountPass());
                xhBean.setUsername(PreferenceManager.getInstance().getUserName());
                xhBean.setToken(PreferenceManager.getInstance().getAccessToken());
                MaiySDKManager.getInstance().loginGameXh(activity, xhBean, mCallback);
        } else {
            String packageName  = activity.getPackageName();
            // Reached only when no user name is saved. A non-null shared bean is the second login
            // source.
            SaveAccountBean loveListInfo = GameFileUtils.newInstance(activity)._getShareJsonBean();
            Log.e("gamebox****0 ", "loveListInfo");
            if(loveListInfo != null ) {
                if(loveListInfo.getXh_name() != null && !TextUtils.isEmpty(loveListInfo.getXh_name())) {
                    // A shared bean written by this same package is treated as an error, not a
                    // login. For example, if its package_name equals activity.getPackageName(),
                    // loginError is called.
                    if(loveListInfo.getPackage_name().equals(packageName)) {
                        Log.e("gamebox****0 ", "loginError");
                        LoginErrorMsg loginErrorMsg = new LoginErrorMsg();
                        loginErrorMsg.setCode("0");
                        loginErrorMsg.setMsg(1L);
                        mCallback.loginError(loginErrorMsg);
                    } else {
                        Log.e("gamebox****0 ", "loginGameXh");
                        MaiySDKManager.getInstance().loginGameXh(activity,loveListInfo,mCallback);
                    }
                } else {
                    Log.e("gamebox****0 ", "loginError");
                    LoginErrorMsg loginErrorMsg = new LoginErrorMsg();
                    loginErrorMsg.setCode("0");
                    loginErrorMsg.setMsg(1L);
                    mCallback.loginError(loginErrorMsg);
                }
            } else {
                // Read only when no shared bean exists. It is used only if its package_name is
                // non-empty.
                SaveAccountBean loginBoxBean = GameFileUtils.newInstance(activity)._getBoxJsonString();
                if(loginBoxBean != null && loginBoxBean.getPackage_name() != null && !TextUtils.isEmpty(loginBoxBean.getPackage_name())) {
                    // The box credentials are used only when at least one installed activity
                    // handles this scheme.
                    if(checkUrlScheme(activity,"box9917://")) {
                        // The token, user name and auth flag are stored before the box login
                        // starts. If the stored name is non-empty, a later gameQuery takes the
                        // saved-credentials branch. Appending "" turns getIsAuth() into a string.
                        PreferenceManager.getInstance().setAccessToken(loginBoxBean.getToken());
                        PreferenceManager.getInstance().setUserName(loginBoxBean.getUsername());
                        PreferenceManager.getInstance().setAuthentication(loginBoxBean.getIsAuth()+"");
                        AppLoginBean appLoginBean = new AppLoginBean();
                        appLoginBean.setUsername(loginBoxBean.getUsername());
                        appLoginBean.setToken(loginBoxBean.getToken());
                        MaiySDKManager.getInstance().loginBox(activity,appLoginBean,mCallback);
                    } else {
                        Log.e("gamebox****0 ", "LoginErrorMsg" + "  box null");
                        // Every failure branch sends the same error, code "0" and msg 1L, so the
                        // callback cannot tell the causes apart.
                        LoginErrorMsg loginErrorMsg = new LoginErrorMsg();
                        loginErrorMsg.setCode("0");
                        loginErrorMsg.setMsg(1L);
                        mCallback.loginError(loginErrorMsg);
                    }
                } else {
                    Log.e("gamebox****0 ", "LoginErrorMsg" + "  null");
                    LoginErrorMsg loginErrorMsg = new LoginErrorMsg();
                    loginErrorMsg.setCode("0");
                    loginErrorMsg.setMsg(1L);
                    mCallback.loginError(loginErrorMsg);
                }
            }
        }
    }

    /**
     * Wraps the scheme in an ACTION_VIEW intent and asks the PackageManager for matching
     * activities with flags 0. It returns true when one or more activities match.
     */
    public boolean checkUrlScheme(Activity contect,String scheme) {
        Uri uri = Uri.parse(scheme);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> list = contect.getPackageManager().queryIntentActivities(it, 0);
        if (list.isEmpty()){
            return false;
        }
        return true;
    }
    @Override
    public void xhLoginSucess(LoginXhBean loginXhBean) {

    }

    @Override
    public void mobilesucesss(LoginXhBean loginXhBean) {

    }

    @Override
    public void mobileFail(String errorBean) {

    }
}
