/*
 * Shows a non-cancelable auto-login overlay with the stored user name, the game icon and a
 * spinning indicator, and decides whether the login completes or is abandoned.
 * showDialogForLoading builds the dialog and registers the singleton with EventBus. A GameSDKEvent
 * schedules completion 4 seconds later. A click on the account view, an AccountErrorEvent or a
 * RemoveEvent sets isRemove and clears pending runnables, so that completion does not run.
 * Completion posts LoginSucessEvent, calls closeLoading and closes the dialog. Views, dialog and
 * flags live in fields of the single instance, so showing it again replaces the earlier dialog.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sdk.api.event.AccountErrorEvent;
import com.game.sdk.api.event.GameSDKEvent;
import com.game.sdk.api.event.GameSwitchEvent;
import com.game.sdk.api.event.LoginSucessEvent;
import com.game.sdk.api.event.RemoveEvent;
import com.game.sdk.utils.DataUtil;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.PreferenceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: LoadingDialog
 * @Description: 加载中
 */
public class LoadingDialog {

    private static LoadingDialog  loadingDialog;
    private static Dialog mLoadingDialog;
    /**
     * These view fields are static and are rebound on each show. Writing this.account_content
     * below assigns the static field.
     */
    private static TextView  account_content;
    private static TextView  game_account;
    private static ImageView game_icon;
    private static ImageView  game_loading;
    private Activity mContext;
    ActionCallBlack callBlack;
    private static onShowLogin onShowLogin;
    private boolean isClaimClick = false;
    public static LoadingDialog getInstance(){
        if(loadingDialog == null){
            loadingDialog = new  LoadingDialog();
        }
        return  loadingDialog;
    }
    /**
     * isRemove is reset so that a login started after an earlier abort can complete again. The
     * dialog is always non-cancelable, whatever canleOut holds.
     */
    public Dialog showDialogForLoading(Activity context,boolean canleOut) {
        mContext = context;
        isRemove = false;
        int topFragmentXToSdk = context.getResources().getIdentifier("toast_common_layout",
                "layout", context.getPackageName());

        View layout = LayoutInflater.from(context).inflate(topFragmentXToSdk, null);

        int account_content = context.getResources().getIdentifier("account_content",
                "id", context.getPackageName());
        int game_account = context.getResources().getIdentifier("game_account",
                "id", context.getPackageName());
        int game_icon = context.getResources().getIdentifier("game_icon",
                "id", context.getPackageName());
        int game_loading = context.getResources().getIdentifier("game_loading",
                "id", context.getPackageName());

        this.account_content  = layout.findViewById(account_content);
        this.game_account   = layout.findViewById(game_account);
        this.game_icon   = layout.findViewById(game_icon);
        this.game_loading   = layout.findViewById(game_loading);

        // Aborts the pending login. Setting the flag and clearing both handlers stops the delayed
        // completion. Then local data is cleared, a GameSwitchEvent with the current login status
        // is posted, and the callback gets switchAccount(false).
        this.game_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("urlBuffer.onClick()"+"=="+"isRemove  "+mContext);
                isRemove = true;
                mDelyHandler.removeCallbacksAndMessages(null); // 去掉登录事件
                mClearHander.removeCallbacksAndMessages(null); // 去掉登录事件
                DataUtil.clearData(mContext);
                EventBus.getDefault().post(new GameSwitchEvent(PreferenceManager.getInstance().getGameLoginStatus()));
                if(callBlack!=null){
                    callBlack.switchAccount(false);
                }
                cancelDialogForLoading();
            }
        });

        // The check is needed because EventBus throws if the same subscriber registers twice, and
        // the singleton is shown many times.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        LogUtil.e("urlBuffer.toString()"+"=="+"getUserName  "+PreferenceManager.getInstance().getUserName());
        this.account_content.setText(PreferenceManager.getInstance().getUserName());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        // Loads the icon URL stored in preferences, cached in memory and on disk.
        ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(),
                this.game_icon,options);

        rotateView();

        // Cancels any dialog still open from an earlier show, so only one exists at a time.
        if (null != mLoadingDialog) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
        mLoadingDialog = new Dialog(context, MResource.getIdByName(context, "style", "MyDialog"));
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);

        mLoadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window window = mLoadingDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置对话框的大小
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        return mLoadingDialog;
    }
    /**
     * Turns the view one full turn every 600 ms about its own centre, repeating forever at an even
     * speed. setAnimation attaches it, and it runs once the view is drawn.
     */
    private void rotateView() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());// 设置变化率
        rotateAnimation.setDuration(600);// 动画时长
        rotateAnimation.setRepeatCount(Animation.INFINITE);// 重复次数
        rotateAnimation.setFillAfter(true);// 动画结束后控件停留在动画结束的位置
        rotateAnimation.setStartOffset(10);
        game_loading.setAnimation(rotateAnimation);
    }

    /**
     * Runs on the main thread and takes the same abort path as a click on the account view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorEventBus(AccountErrorEvent event){
        LogUtil.e("urlBuffer.onClick()"+"=="+"AccountErrorEvent  "+mContext);
            isRemove = true;
            mDelyHandler.removeCallbacksAndMessages(null); // 去掉登录事件
            mClearHander.removeCallbacksAndMessages(null); // 去掉登录事件
            DataUtil.clearData(mContext);
            EventBus.getDefault().post(new GameSwitchEvent(PreferenceManager.getInstance().getGameLoginStatus()));
        if(callBlack!=null){
            callBlack.switchAccount(false);
        }
        cancelDialogForLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeEventBus(RemoveEvent event){
        LogUtil.e("活动dialog==00000"+"============"+"RemoveEvent");
        LogUtil.e("urlBuffer.onClick()"+"=="+"RemoveEvent  "+mContext);
        isRemove = true;
        mDelyHandler.removeCallbacksAndMessages(null); // 去掉登录事件
        cancelDialogForLoading();
    }

    /**
     * Each is created on the thread that builds the singleton and runs its work there.
     * gameSDKEvent posts to mClearHander.
     */
    Handler mDelyHandler = new Handler();
    Handler mClearHander = new Handler();
    private  boolean  isRemove = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameSDKEvent(GameSDKEvent event){
        mClearHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("Test001"+" "+isRemove);
                LogUtil.e("Test001=GameSDKEvent  "+mContext);
                LogUtil.e("Test001"+")=="+"GameSDKEvent  "+isRemove);
                if(callBlack!=null&&mContext!=null&&!isRemove){
                    LoginSucessEvent sucessEvent = new LoginSucessEvent();
                    EventBus.getDefault().post(sucessEvent); // 登录成功需要关闭界面
                    LogUtil.e("活动"+"Test001"+"========="+"222222222");
                    callBlack.closeLoading(mContext);
                    cancelDialogForLoading();
                }
            }
        },4000);
    }

    public void setActionCallBlack(ActionCallBlack calb){
        this.callBlack = calb;
    }

    public  interface ActionCallBlack {
        void closeLoading(Activity mContext);
        void  switchAccount(boolean  isSwitch);
    }
    public interface onShowLogin{
        void showLogin();

    }

    /**
     * Does not notify the callback. Once mLoadingDialog is null, repeat calls do nothing.
     */
    public void   cancelDialogForLoading() {
        if (null != mLoadingDialog) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }
}
