/*
 * A single shared instance shows a long custom toast at the top of the screen, with the user name,
 * the game icon and a spinning loader, and then reacts to EventBus events. The first ToastShow
 * builds the view and registers for events, so the event handlers only ever run after a toast
 * exists. An account error clears stored data, posts a switch event, notifies the callback and
 * cancels the toast. A remove event cancels the toast. A GameSDKEvent waits two seconds and then,
 * unless the toast was removed in the meantime, posts a login-success event, calls closeLoading
 * and cancels the toast. The isRemove flag connects these steps.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.api.event.AccountErrorEvent;
import com.game.sdk.api.event.GameSDKEvent;
import com.game.sdk.api.event.GameSwitchEvent;
import com.game.sdk.api.event.LoginSucessEvent;
import com.game.sdk.api.event.RemoveEvent;
import com.game.sdk.utils.DataUtil;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class GameLoadingUtil {


    /**
     * Created by the first getInstance call and reused after that.
     */
    private static GameLoadingUtil gameLoadingUtil = null;
    private static TextView text;
    private Context mContext;
    private Toast toast;
    Handler mDelyHandler = new Handler();
    /**
     * mClearHander holds the delayed success runnable posted by gameSDKEvent.
     */
    Handler mClearHander = new Handler();
    private ImageView game_loading;
    private ImageView game_icon;
    private TextView account_content;
    private TextView game_account;
    /**
     * ToastShow resets this to false, and the error and remove events set it to true. The delayed
     * runnable checks it, so a removal within two seconds stops the success path.
     */
    private boolean isRemove = false;
    ActionCallBlack callBlack;

    public static GameLoadingUtil getInstance() {
        if (gameLoadingUtil == null) {
            gameLoadingUtil = new GameLoadingUtil();
        }
        return gameLoadingUtil;
    }

    /**
     * The view, the bus registration and the toast are built only when toast is null. Later calls
     * reuse them, so the name and icon shown come from the first call. The toast length stays
     * LENGTH_LONG whatever duration is passed.
     */
    public void ToastShow(Context context, int duration) {
        if (toast == null) {
            int loading_layout = context.getResources().getIdentifier("toast_common_layout", "layout", context.getPackageName());
            View mLayout = View.inflate(context, loading_layout, null);
            // These ids come from the SDK's application resources, while the layout itself is
            // inflated through the context that was passed in.
            int content = MaiySDKManager.getInstance().mApplication.getResources().getIdentifier("account_content",
                    "id", MaiySDKManager.getInstance().mApplication.getPackageName());
            int account = MaiySDKManager.getInstance().mApplication.getResources().getIdentifier("game_account",
                    "id", MaiySDKManager.getInstance().mApplication.getPackageName());
            int game_icon_id = MaiySDKManager.getInstance().mApplication.getResources().getIdentifier("game_icon",
                    "id", MaiySDKManager.getInstance().mApplication.getPackageName());
            int game_loading_id = MaiySDKManager.getInstance().mApplication.getResources().getIdentifier("game_loading",
                    "id", MaiySDKManager.getInstance().mApplication.getPackageName());
            account_content = (TextView) mLayout.findViewById(content);
            game_account = (TextView) mLayout.findViewById(account);
            game_icon = (ImageView) mLayout.findViewById(game_icon_id);
            game_loading = (ImageView) mLayout.findViewById(game_loading_id);
            LogUtil.e("活动dialog==00000============开启");
            // This guard matters because EventBus throws when the same subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            account_content.setText(PreferenceManager.getInstance().getUserName());
            game_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("TAG", "ddddddddddddddddd");
                }
            });
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(), game_icon, options);
            toast = new Toast(context);
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(mLayout);
            showMyToast(toast, duration);
        }
        // Kept for the delayed success runnable, which casts it to Activity, so callers must pass
        // an Activity whenever a callback is set.
        mContext = context;
        isRemove = false;
        // The spin restarts on every show, not only when the toast is first built.
        rotateView();
        if (toast != null) {
            toast.show();
        }
    }

    private void rotateView() {
        // The image turns about its own centre once every 600 ms, at a steady linear speed and
        // with no end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(600);//设置动画持续周期
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotateAnimation.setStartOffset(10);//执行前的等待时间
        game_loading.setAnimation(rotateAnimation);
    }

    public static void showMyToast(final Toast toast, final int cnt) {
        toast.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorEventBus(AccountErrorEvent event) {
        isRemove = true;
        // Clearing both handlers drops any pending success runnable, so no login-success event
        // follows an account error.
        mDelyHandler.removeCallbacksAndMessages(null);
        mClearHander.removeCallbacksAndMessages(null);
        DataUtil.clearData(MaiySDKManager.getInstance().mApplication);
        // The login status is read after the data has been cleared, so the event carries the
        // cleared value.
        EventBus.getDefault().post(new GameSwitchEvent(PreferenceManager.getInstance().getGameLoginStatus()));
        if (callBlack != null) {
            callBlack.switchAccount(false);
        }
        LogUtil.e("活动dialog==00000============errorEventBus");
        toast.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeEventBus(RemoveEvent event) {
        isRemove = true;
        // Only mDelyHandler is cleared here, so a pending success runnable still runs, but it
        // finds isRemove true and does nothing, unless ToastShow reset the flag first.
        mDelyHandler.removeCallbacksAndMessages(null);
        LogUtil.e("活动dialog==00000============errorEventBus");
        toast.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameSDKEvent(GameSDKEvent event) {
        LogUtil.e("活动dialog==00000============GameSDKEvent");
        // For example, an event at t = 0 ms fires the success path at t = 2000 ms if nothing
        // removed the toast by then.
        mClearHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("活动dialog活动dialog.toString()==isRemove  " + isRemove);
                LogUtil.e("活动dialog==00000============errorEventBus" + String.valueOf(mContext));
                if (mContext != null && !isRemove) {
                    LoginSucessEvent loginEvent = new LoginSucessEvent();
                    EventBus.getDefault().post(loginEvent);
                    if (callBlack != null) {
                        callBlack.closeLoading((Activity) mContext);
                    }
                    LogUtil.e("活动dialog==00000============gameSDKEvent");
                    toast.cancel();
                }
            }
        }, 2000);
    }

    public void setActionCallBlack(ActionCallBlack call) {
        this.callBlack = call;
    }

    public interface ActionCallBlack {
        void closeLoading(Activity context);

        void switchAccount(boolean click);
    }
}
