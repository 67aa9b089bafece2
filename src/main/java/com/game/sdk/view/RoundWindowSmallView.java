/*
 * A draggable floating button, placed in its own window through WindowManager, that snaps to the
 * nearest left or right screen edge after release and one second later collapses into a tab on
 * that edge. Dragging changes the shared mParams in place, and the docking task moves its x on a
 * Timer thread. hidePop then pushes those params to the window and swaps the full view for the
 * edge tab. Which side's icon, message bubble and tab are shown depends on the static
 * RoundView.isNearLeft, isMsg and textMsg, which this view both reads and writes. A short tap
 * opens the pending message's URL or, when there is none, the user info screen.
 */
package com.game.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.api.event.SuspensionEvent;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class RoundWindowSmallView extends LinearLayout {
    private static final String TAG = "RoundView";
    private Context context;
    /**
     * Window params shared with the window manager: x and y are the window's top-left offset in
     * pixels. They must be set through setParams before any touch, because the move and docking
     * code dereference them outside any try block.
     */
    private WindowManager.LayoutParams mParams;

    //记录上一次触摸的屏幕坐标
    private float mPrevX;
    private float mPrevY;
    private ImageView iv_content;
    private ImageView iv_content_right;
    private RelativeLayout float_view;
    private TextView msgLeft;
    private TextView msgRight;

    /**
     * Collapsed edge tabs that hidePop shows in place of float_view; only the tab on the current
     * side is made visible.
     */
    private RelativeLayout hide_letf;
    private RelativeLayout hide_right;
    private ImageView hide_left_float_iv;
    private ImageView hideview;
    private TextView round_msg_left;
    private TextView msg;
    // 屏幕的宽度，主要用于悬浮窗口靠边停靠的记算
    private int mWidth;
    //屏幕高度
    private int mHeight;

    /**
     * Written only by isFastDoubleClick, and only when that call returns false.
     */
    private long lastClickTime;
    private Handler handler;

    public RoundWindowSmallView(Context context) {
        super(context);
        // Message what == 1 is the delayed collapse posted by timehide. It runs hidePop on the
        // looper of the thread that built this view, so those view changes stay on that thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 1){
                    hidePop();
                }
            }
        };
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        mHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;

        Point outSize = new Point();
        // On API 23 and newer the real display width, which includes areas under system bars,
        // replaces the metrics width used for docking and clamping; mHeight keeps the
        // display-metrics value.
        if (this.windowManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.windowManager.getDefaultDisplay().getRealSize(outSize);
        } else {
            outSize = null;
        }
        if (outSize != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            mWidth = outSize.x;
        }

        // Resource ids are looked up by name at runtime through MResource, so these layout and id
        // names must exist in the host app's resources.
        LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "round_view"), this);
        float_view = findViewById(MResource.getIdByName(context, "id", "rl_content"));
        msgLeft = findViewById(MResource.getIdByName(context, "id", "round_msg_left"));
        msgRight = findViewById(MResource.getIdByName(context, "id", "round_msg_right"));
        iv_content = findViewById(MResource.getIdByName(context, "id", "iv_content"));
        iv_content_right = findViewById(MResource.getIdByName(context, "id", "iv_content_right"));

        // Both edge-tab layouts are inflated into this same view, next to round_view, and are
        // hidden just below until hidePop reveals one.
        LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "layout_hide_float_left"), this);
        LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "layout_hide_float_right"), this);
        hide_right = findViewById(MResource.getIdByName(context, "id", "hide_right"));
        hideview = findViewById(MResource.getIdByName(context, "id", "hide_float_iv"));
        hide_letf = findViewById(MResource.getIdByName(context, "id", "hide_letf"));

        hide_left_float_iv = findViewById(MResource.getIdByName(context, "id", "hide_left_float_iv"));
        round_msg_left = findViewById(MResource.getIdByName(context, "id", "round_msg_left01"));
        msg = findViewById(MResource.getIdByName(context, "id", "round_msg"));
        hide_right.setVisibility(GONE);
        hide_letf.setVisibility(GONE);
        // On the right side the right icon replaces the left one only when a message is pending;
        // otherwise the layout's own visibilities stay.
        if(RoundView.isNearLeft){
            iv_content.setVisibility(VISIBLE);
            iv_content_right.setVisibility(GONE);
        }else{
            if(RoundView.isMsg){
                iv_content_right.setVisibility(VISIBLE);
                iv_content.setVisibility(GONE);
            }
        }

        // Whenever isMsg is true, RoundView.textMsg must be non-null here and in every method
        // below, because getMsg and getUrl are read from it directly.
        if(RoundView.isMsg){
            if(RoundView.isNearLeft){
                msgLeft.setVisibility(VISIBLE);
                msgLeft.setText(RoundView.textMsg.getMsg());
            }else{
                msgRight.setVisibility(VISIBLE);
                msgRight.setText(RoundView.textMsg.getMsg());

            }
        }else{
            msgLeft.setVisibility(GONE);
            msgRight.setVisibility(GONE);
        }
        // An empty icon preference skips loading and leaves the layout's own images; otherwise the
        // same URL goes to all four icon views, cached in memory and on disc.
        if(!PreferenceManager.getInstance().getGame_app_icon().equals("")){
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .cacheOnDisc()
                    .build();
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(), iv_content, options);
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(),iv_content_right,options);
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(),hideview,options);
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(), hide_left_float_iv, options);
        }
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The down time feeds isOnClickEvent on release, and removing message 1
                        // cancels any pending collapse while the finger is down.
                        mLastTouchDownTime = System.currentTimeMillis();
                        handler.removeMessages(1);
                        // 记录按下的位置
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        //刷新图标
                        startIcon();
                        // Re-applies the current params, then restores the expanded button and
                        // hides both edge tabs, which reverses any earlier collapse.
                        try {
                            windowManager.updateViewLayout(v, mParams);
                            updateViewPosition();
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        float_view.setVisibility(VISIBLE);
                        hide_right.setVisibility(GONE);
                        hide_letf.setVisibility(GONE);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // ACTION_CANCEL takes this path too, so a cancelled gesture within the
                        // time threshold also opens a screen. Both casts require the view's
                        // context to be an Activity.
                        if (isOnClickEvent()){
                            if(RoundView.isMsg){
                                MaiySDKManager.getInstance().openGameUserDialog((Activity) context,RoundView.textMsg.getUrl());
                                // Clearing the message state makes the next tap open user info
                                // instead of the same URL again.
                                RoundView.isMsg = false;
                                RoundView.textMsg = null;
                                msgLeft.setVisibility(GONE);
                                msgRight.setVisibility(GONE);
                                RoundView.getInstance().hideRoundMsg();
                            }else{
                                MaiySDKManager.getInstance().openUserInfo((Activity) context);
                            }

                        }
                        // Cancelling the previous timer leaves only one task moving mParams.x at a
                        // time. The new task starts at once, and timehide schedules the collapse
                        // one second later.
                        if (mAnimationTimer != null) {
                            mAnimationTimer.cancel();
                        }
                        mAnimationTimer = new Timer();
                        mAnimationTask = new AnimationTimerTask();
                        mAnimationTask.mTimer = mAnimationTimer;
                        mAnimationTimer.schedule(mAnimationTask, 0, mAnimationPeriodTime);
                        timehide();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // 手指相对上一次位置在屏幕上移动的距离
                        float x = event.getRawX() - mPrevX;
                        float y = event.getRawY() - mPrevY;

                        // 对 WindowManager.LayoutParams 中的 x y 属性进行相应增减
                        // 从而达到悬浮窗跟随手指移动的效果
                        mParams.x += x;
                        mParams.y += y;
                        mPrevX = event.getRawX();
                        mPrevY = event.getRawY();
                        // The clamps keep the window on screen: x stays within 0 to mWidth minus
                        // the view width, and y stays within 0 to mHeight minus the view height.
                        // For example, with mWidth 1080 and a 150 px wide view, x 1000 becomes
                        // 930.
                        if (mParams.x < 0) {
                            mParams.x = 0;
                        }
                        // Dragging more than 10 px away from the left edge hides the message
                        // bubble through RoundView.
                        if (mParams.x > 10){
                            RoundView.getInstance().hideRoundMsg();
                        }
                        if (mParams.x > mWidth - v.getWidth()) {
                            mParams.x = mWidth - v.getWidth();
                        }
                        if (mParams.y < 0) {
                            mParams.y = 0;
                        }
                        if (mParams.y > mHeight - v.getHeight()) {
                            mParams.y = mHeight - v.getHeight();
                        }
                        try {
                            windowManager.updateViewLayout(v, mParams);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * This must be called before the first touch. The same params object is then mutated in place
     * by dragging and by docking.
     */
    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.mParams = layoutParams;
        startIcon();
    }

    //更新icon
    public void startIcon(){
        if(!PreferenceManager.getInstance().getGame_app_icon().equals("")){
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory()
                    .cacheOnDisc()
                    .build();
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(), iv_content, options);
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(),iv_content_right,options);
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(),hideview,options);
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(), hide_left_float_iv, options);
        }
    }


    private WindowManager windowManager;

    /**
     * 用于更新小悬浮窗的位置
     */
    public void updateViewPosition() {
        windowManager.updateViewLayout(this, mParams);
    }


    private Handler mHandler = new Handler();
    private Timer mAnimationTimer; // 用来控制自动靠边时窗口移动的定时器
    private AnimationTimerTask mAnimationTask; // 用来控制自动靠边时窗口移动的TimeTask
    /**
     * A 16 ms period gives roughly 60 docking steps per second.
     */
    private int mAnimationPeriodTime = 16;
    /**
     * Milliseconds between down and up, below which a release counts as a tap.
     */
    private final int TOUCH_TIME_THRESHOLD = 150;
    private long mLastTouchDownTime;

    // 定义类来处理窗口移动
    class AnimationTimerTask extends TimerTask {
        int mDestX;
        int mStepX;
        Timer mTimer;

        public AnimationTimerTask() {
            // The side is chosen by the screen midpoint, and the result is stored in
            // RoundView.isNearLeft for the other views. With width 1080, x 540 docks left and x
            // 541 docks right.
            if (mParams.x > mWidth / 2) {
                RoundView.isNearLeft = false;
                mDestX = mWidth;
                // The step is at least 1 px, so the window keeps moving within 9 px of an edge
                // and the run() check snaps once the distance is no larger than the step.
                mStepX = Math.max(1, (mWidth - mParams.x) / 10);
            } else {
                RoundView.isNearLeft = true;
                mDestX = 0;
                mStepX = -Math.max(1, mParams.x / 10);
            }
        }

        @Override
        public void run() {

            // This runs on the Timer's own thread. When the remaining distance is no larger than
            // one step it snaps exactly to the target, so x never overshoots.
            if (Math.abs(mDestX - mParams.x) <= Math.abs(mStepX)) {
                mParams.x = mDestX;
            } else {
                mParams.x += mStepX;
            }


            try {
                mHandler.post(new Runnable() {
                    public void run() {
                    }
                });
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            if (mParams.x == mDestX) {
                // This cancels this task and the timer it was scheduled on.
                cancel();
                mTimer.cancel();
            }
        }
    }

    // 获取是否为快速双击事件
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    protected boolean isOnClickEvent() {
        // Measures from the last ACTION_DOWN. A release 120 ms after down is a tap; one after 200
        // ms is treated as a drag or hold.
        long timeInterval = System.currentTimeMillis() - mLastTouchDownTime;
        if (timeInterval < TOUCH_TIME_THRESHOLD) {
            return true;
        }
        return false;
    }
    /**
     * 0 and 8 are View.VISIBLE and View.GONE. Showing the view schedules the collapse; hiding it
     * cancels the pending one.
     */
    public void setVisibilityState(int state){
        if(state == 0){
            timehide();
        }else if(state == 8){
            handler.removeMessages(1);
        }
        setVisibility(state);
    }
    /**
     * Re-applies the side's icon and message bubble, then posts message 1 so hidePop runs one
     * second later unless a touch down or stopDelayed removes it first.
     */
    public void timehide(){
        if(RoundView.isNearLeft){
            iv_content.setVisibility(VISIBLE);
            iv_content_right.setVisibility(GONE);
            if(RoundView.isMsg){
                msgLeft.setVisibility(VISIBLE);
                msgRight.setVisibility(GONE);
                msgLeft.setText(RoundView.textMsg.getMsg());
            }
        }else{
            if(RoundView.isMsg){
                iv_content_right.setVisibility(VISIBLE);
                iv_content.setVisibility(GONE);
                msgRight.setVisibility(VISIBLE);
                msgLeft.setVisibility(GONE);
                msgRight.setText(RoundView.textMsg.getMsg());
            }

        }
        // Each call posts a fresh message, so repeated calls without a removal queue more than one
        // collapse.
        Message message = new Message();
        message.what = 1;
        handler.sendMessageDelayed(message,1000);

    }
    public void stopDelayed(){
        if(handler != null){
            handler.removeMessages(1);
        }
    }
    /**
     * Collapses the button: updates the side's icon and bubble, pushes the docked position, then
     * hides float_view and shows the tab for the current side.
     */
    public void hidePop(){
        if(RoundView.isNearLeft){
            iv_content.setVisibility(VISIBLE);
            iv_content_right.setVisibility(GONE);
            if(RoundView.isMsg){
                msgLeft.setVisibility(VISIBLE);
                msgRight.setVisibility(GONE);
                msgLeft.setText(RoundView.textMsg.getMsg());
            }
        }else{
            if(RoundView.isMsg){
                iv_content_right.setVisibility(VISIBLE);
                iv_content.setVisibility(GONE);
                msgRight.setVisibility(VISIBLE);
                msgLeft.setVisibility(GONE);
                msgRight.setText(RoundView.textMsg.getMsg());
            }
        }
        // This pushes the x that the docking task has set, so the window moves to the edge before
        // the tab appears.
        updateViewPosition();
        float_view.setVisibility(GONE);
        if (RoundView.isNearLeft) {
            hide_letf.setVisibility(VISIBLE);
            hide_right.setVisibility(GONE);
            LogUtil.e("onAnimationEnd"+RoundView.isMsg);
            if(RoundView.isMsg){
                round_msg_left.setText(RoundView.textMsg.getMsg());
                round_msg_left.setVisibility(VISIBLE);

            }else{
                LogUtil.e("onAnimationEnd  隐藏");
                round_msg_left.setVisibility(GONE);
            }
        } else {
            // On the right tab the round_msg view is hidden whether or not a message is pending.
            hide_right.setVisibility(VISIBLE);
            hide_letf.setVisibility(GONE);
            if(RoundView.isMsg) {
                msg.setVisibility(GONE);
            }else{
                msg.setVisibility(GONE);
            }

        }
    }

    /**
     * Reveals the pending message on the current side, both as a bubble beside the icon and in
     * round_msg_left. It reads only RoundView's static state, not the passed event.
     */
    public void showRoundMsg(SuspensionEvent event) {
        LogUtil.e("onAnimationEnd  isNearLeft  "+RoundView.isNearLeft);
        if (RoundView.isNearLeft) {
            iv_content.setVisibility(VISIBLE);
            iv_content_right.setVisibility(GONE);
            if(RoundView.isMsg){
                msgLeft.setVisibility(VISIBLE);
                msgLeft.setText(RoundView.textMsg.getMsg());
            }
            LogUtil.e("onAnimationEnd  isMsg   "+RoundView.isMsg);
            if(RoundView.isMsg){
                LogUtil.e("onAnimationEnd  isMsg   "+RoundView.textMsg.getMsg());
                round_msg_left.setText(RoundView.textMsg.getMsg());
                round_msg_left.setVisibility(VISIBLE);
            }else{
                LogUtil.e("onAnimationEnd  隐藏");
                round_msg_left.setVisibility(GONE);
            }
        } else {
            if(RoundView.isMsg){
                iv_content_right.setVisibility(VISIBLE);
                iv_content.setVisibility(GONE);
                msgRight.setVisibility(VISIBLE);
                msgRight.setText(RoundView.textMsg.getMsg());
            }
            // round_msg_left receives the text on the right side as well.
            if(RoundView.isMsg){
                round_msg_left.setText(RoundView.textMsg.getMsg());
                round_msg_left.setVisibility(VISIBLE);
            }else{
                LogUtil.e("onAnimationEnd  隐藏");
                round_msg_left.setVisibility(GONE);
            }

        }

    }
    /**
     * Hides all four message views but leaves RoundView.isMsg and textMsg unchanged, so the next
     * timehide or hidePop call shows the message again.
     */
    public void hideRoundMsg(){
        msgLeft.setVisibility(GONE);
        msgRight.setVisibility(GONE);
        msg.setVisibility(GONE);
        round_msg_left.setVisibility(GONE);

    }

}
