/*
 * Runs the channel server calls that follow a login. Each reply is handled on the main thread, and
 * every subscription is kept in one CompositeDisposable so that stop() can drop the ones still
 * pending. A reply acts only on code 1: an update offer opens UpdateGameDialog, an open activity
 * page goes to MaiySDKManager.setActivityUrl, a float ball message is posted on the EventBus, and
 * an alternate account login records the name in the preferences. Errors go to BooException.
 * getGameBoxInfo resumes a token login that a captcha interrupted, using MaiySDKManager's pending
 * callback.
 */
package com.game.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.game.sdk.api.GameSDKApi;
import com.game.sdk.api.GameSDKService;
import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.api.bean.GameActivityStatus;
import com.game.sdk.api.bean.GameUpdateBean;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.bean.SuspensionBean;
import com.game.sdk.api.event.SuspensionEvent;
import com.game.sdk.dialog.UpdateGameDialog;
import com.game.sdk.net.BooException;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.callback.LoginInterFace;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The channel server's user calls after a login: update check, activity page, float ball message,
 * alternate account login. Replies are {"code":1,"msg":"...","data":{...}}.
 */
public class UserInfoManager {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static UserInfoManager userInfoManager;
    private final static String TAG = "UserInfoManager";
    /**
     * Holds every subscription made in this class. clear() in stop() disposes them, but the
     * container stays usable for later calls.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Source of the API proxy that getApi returns on every call.
     */
    private GameSDKService gameSDKService = new GameSDKService();

    public static UserInfoManager getInstance() {
        if (userInfoManager == null) {
            userInfoManager = new UserInfoManager();
        }
        return userInfoManager;
    }

    public GameSDKApi getApi() {
        return gameSDKService.getGameSdkApi();
    }

    /**
     * Offers the game's new version; a forced one cannot be skipped.
     */
    public void getIsUpdateGame(final Activity activity) {
        // Observed on the main thread because a reply may show a dialog over the activity.
        compositeDisposable.add(getApi().getDetectionUpdate().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String body) {
                        GameUpdateBean bean = JSON.parseObject(body, GameUpdateBean.class);
                        // Any other code, a missing data block, or an is_update other than 1 ends
                        // here silently; e.g. code 1 with is_update 0 shows nothing.
                        if (bean == null || bean.getCode() != 1 || bean.getData() == null
                                || bean.getData().getIs_update() != 1) {
                            return;
                        }
                        UpdateGameDialog dialog = UpdateGameDialog.newInstance(bean);
                        dialog.setActionCallBlack(new UpdateGameDialog.ActionCallBlack() {
                            @Override
                            public void updateGame(Activity act, GameUpdateBean updateBean) {
                                // Opens the update address with an ACTION_VIEW intent from the
                                // activity the dialog passes back.
                                act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateBean.getData().getUrl())));
                            }
                        });
                        dialog.show(activity.getFragmentManager(), "update");
                    }
                }, new BooException()));
    }

    /** An open activity page is shown as soon as the game screen is known. */
    public void getActivityStatus() {
        compositeDisposable.add(getApi().getActivityStatus().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GameActivityStatus>() {
                    @Override
                    public void accept(GameActivityStatus status) {
                        // Only status 1 with data passes the page on. setActivityUrl opens it at
                        // once if a game screen is known, and otherwise keeps it for
                        // openActivityDialog.
                        if (status.getCode() == 1 && status.getData() != null && status.getData().getStatus() == 1) {
                            MaiySDKManager.getInstance().setActivityUrl(status.getData().getUrl());
                        }
                    }
                }, new BooException()));
    }

    /** A message for the float ball goes out as a SuspensionEvent. */
    public void getSuspension() {
        compositeDisposable.add(getApi().getSuspension().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SuspensionBean>() {
                    @Override
                    public void accept(SuspensionBean bean) {
                        // An empty message means there is no float ball text. The url may still be
                        // empty and is passed on as it is.
                        if (bean.getCode() == 1 && bean.getData() != null && !TextUtils.isEmpty(bean.getData().getMsg())) {
                            EventBus.getDefault().post(new SuspensionEvent(bean.getData().getMsg(), bean.getData().getUrl()));
                        }
                    }
                }, new BooException()));
    }

    /** Drops the replies still awaited. */
    public void stop() {
        // clear() disposes the pending calls but, unlike dispose(), lets later calls still be
        // added to the same container.
        compositeDisposable.clear();
    }

    /**
     * After a captcha: sends the token login again for the login that asked for it.
     */
    public void getGameBoxInfo(Activity activity, AppLoginBean appLoginBean) {
        // Set by MaiySDKManager.loginBox when the server asked for a captcha; if no login is
        // waiting, this method does nothing.
        LoginInterFace pending = MaiySDKManager.getInstance().getPendingLogin();
        if (pending != null) {
            // Goes back through loginBox, so a second captcha reply would again set the pending
            // login and open the verify dialog.
            MaiySDKManager.getInstance().loginBox(activity, appLoginBean, pending);
        }
    }

    /**
     * Switches the session to an alternate account (xh/login).
     */
    public void getXhLogin(final LoginXhBean loginXhBean, Activity activity) {
        // Only the stored xh name changes on success; the token and other session values are left
        // as they are.
        compositeDisposable.add(getApi().loginXh(loginXhBean.getXh_username(), loginXhBean.getIs_default())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String body) throws Exception {
                        JSONObject reply = new JSONObject(body);
                        // Only code 1 updates the preferences. Any other code is logged with the
                        // server's msg, and the stored name stays as before.
                        if (reply.optInt("code") == 1) {
                            PreferenceManager.getInstance().setXHUserName(loginXhBean.getXh_username());
                        } else {
                            LogUtil.e(TAG, "xh login: " + reply.optString("msg"));
                        }
                    }
                }, new BooException()));
    }

    public interface ActionCallBlack {
        void xhLoginSucess(LoginXhBean loginXhBean);

        void mobilesucesss(LoginXhBean loginXhBean);

        void mobileFail(String errorBean);
    }
}
