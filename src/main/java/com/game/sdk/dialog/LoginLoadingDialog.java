/*
 * Shows a small dialog pinned to the top of the screen with the stored user name, the game icon
 * and a spinning loader while login finishes. The fragment registers on EventBus when its view is
 * built and unregisters in onDestroyView, so it only reacts to events while its view exists. A
 * GameSDKEvent schedules a close after 4 seconds that posts LoginSucessEvent and calls
 * closeLoading on the callback. An AccountErrorEvent, a RemoveEvent or a tap on the account text
 * sets isRemove and clears pending handler work first, so that scheduled close then does nothing.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.R;
import com.game.sdk.api.event.AccountErrorEvent;
import com.game.sdk.api.event.GameSDKEvent;
import com.game.sdk.api.event.GameSwitchEvent;
import com.game.sdk.api.event.LoginSucessEvent;
import com.game.sdk.api.event.RemoveEvent;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.DataUtil;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.PreferenceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginLoadingDialog extends DialogFragment implements View.OnClickListener {

    private Context mContext;
    /**
     * Static, so every instance shares it and the last newInstance call wins.
     */
    private static int position;
    ActionCallBlack callBlack;
    ImageView game_loading;
    ImageView game_icon;
    TextView account_content;
    Handler mDelyHandler=new Handler();
    /**
     * Holds the 4-second close runnables posted by gameSDKEvent; the error and tap paths clear it
     * so a pending close cannot fire after the account is dropped.
     */
    Handler mClearHander=new Handler();
    private boolean isClaimClick=false;
    /**
     * Once set to true it is never reset on this instance, and the delayed close checks it, so a
     * close that is already scheduled becomes a no-op even when its runnable was not removed.
     */
    private boolean isRemove=false;

    /**
     * The arguments Bundle stays empty; temp is kept only in the static field.
     */
    public static LoginLoadingDialog newInstance(int temp){
        position=temp;
        Bundle args = new Bundle();
        LoginLoadingDialog fragment = new LoginLoadingDialog();
        fragment.setArguments(args);
        return fragment;
    }
    TextView game_account;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is looked up by name in the host activity's package at runtime, so the layout
        // file must exist under exactly that name.
        View view = inflater.inflate(getResources().getIdentifier("toast_common_layout", "layout", getActivity().getPackageName()), container, false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TaskDialogStyle);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // WindowManager sizes are raw pixels, so the window is 257 by 54 px on every screen
        // density, anchored to the top.
        lp.height =54;
        lp.width = 257;
        lp.gravity=Gravity.TOP;
        window.setAttributes(lp);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置Content前设定
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_TITLE, MResource.getIdByName(getActivity(),"style", "dialog_animation"));
        // The padding is 20 px on the left, top and right and 0 at the bottom, which keeps the
        // card off the screen edges.
        decorView.setPadding(20,20,20,0);
        int account_id = getResources().getIdentifier("account_content","id",  getActivity().getPackageName());
        int game_account_id= getResources().getIdentifier("game_account","id", getActivity().getPackageName());
        int game_icon_id= getResources().getIdentifier("game_icon","id", getActivity().getPackageName());
        int game_loading_id= getResources().getIdentifier("game_loading","id", getActivity().getPackageName());
        account_content = (TextView) view.findViewById(account_id);
        game_account = (TextView) view.findViewById(game_account_id);
        game_icon = (ImageView) view.findViewById(game_icon_id);
        game_loading = (ImageView) view.findViewById(game_loading_id);
        // game_account is the only view with a listener, so onClick only ever sees taps on it.
        game_account.setOnClickListener(this);
        setCancelable(false);
        // onCreateView can run again for the same fragment, and registering an object twice makes
        // EventBus throw, so the check keeps the call to one registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        LogUtil.e("urlBuffer.toString()==getUserName  "+PreferenceManager.getInstance().getUserName());
        account_content.setText(PreferenceManager.getInstance().getUserName());
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(), game_icon, defaultOptions);
        // Starts the spinner on game_loading, which was found above, so this call must stay after
        // the findViewById lines.
        rotateView();
        return view;
    }

    private void rotateView() {
        // The pivot is at 0.5 of the view's own width and height, so the image spins around its
        // centre.
        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        rotateAnim.setDuration(600);//设置动画持续周期
        // The 600 ms spin repeats until the view goes away.
        rotateAnim.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnim.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        rotateAnim.setStartOffset(10);//执行前的等待时间
        game_loading.setAnimation(rotateAnim);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in onCreateView; after it, none of the @Subscribe
        // methods below are called.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread because it touches the dialog. It does the same teardown as a tap on
     * the account text, except that it does not call UserInfoManager.stop().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorEventBus(AccountErrorEvent event) {
        isRemove=true;
        mDelyHandler.removeCallbacksAndMessages(null);
        mClearHander.removeCallbacksAndMessages(null);
        DataUtil.clearData(getActivity());
        // The status is read after DataUtil.clearData has run, so the event carries whatever
        // getGameLoginStatus returns once the data is cleared.
        EventBus.getDefault().post(new GameSwitchEvent(PreferenceManager.getInstance().getGameLoginStatus()));
        if(callBlack!=null){
            callBlack.switchAccount(false);
        }
        dismiss();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeEventBus(RemoveEvent event) {
        LogUtil.e("活动dialog==00000============RemoveEvent");
        isRemove=true;
        mDelyHandler.removeCallbacksAndMessages(null);
        dismiss();

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameSDKEvent(GameSDKEvent event) {
        // Each GameSDKEvent posts a separate runnable. For example, two events 1 s apart schedule
        // runs at 4 s and 5 s after the first event.
        mClearHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("urlBuffer.toString()==isRemove  "+isRemove);
                // All three conditions must hold: a callback is set, the fragment is still
                // attached to an activity, and no remove, error or tap has happened.
                if(callBlack!=null&&LoginLoadingDialog.this.getActivity()!=null&&!isRemove){
                    LoginSucessEvent loginSucessEvent=new LoginSucessEvent();
                    EventBus.getDefault().post(loginSucessEvent);
                    LogUtil.e("活动dialog==00000============222222222");
                    callBlack.closeLoading(LoginLoadingDialog.this.getActivity());
                    dismiss();
                }
            }
        },4000);

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==game_account.getId()){
            isRemove=true;
            mDelyHandler.removeCallbacksAndMessages(null);
            mClearHander.removeCallbacksAndMessages(null);
            // The order matters: pending closes are cancelled first, then data is cleared, then
            // the switch event and callback go out, and the dialog is dismissed last.
            DataUtil.clearData(getActivity());
            EventBus.getDefault().post(new GameSwitchEvent(PreferenceManager.getInstance().getGameLoginStatus()));
            if(callBlack!=null){
                callBlack.switchAccount(false);
            }
            UserInfoManager.getInstance().stop();
            dismiss();
        }
    }

    public void setActionCallBlack(ActionCallBlack actionCallBlack){
        this.callBlack=actionCallBlack;
    }

    /**
     * The fragment is removed from the manager before it is shown again, so showing an instance
     * that is already added does not fail. Any exception, such as committing after state is saved,
     * is printed and swallowed, and the dialog then does not appear.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * switchAccount is always called with false here. closeLoading receives the activity the
     * fragment was attached to.
     */
    public interface ActionCallBlack {
        void switchAccount(boolean isSwitch);
        void closeLoading(Activity activity);
    }
}
