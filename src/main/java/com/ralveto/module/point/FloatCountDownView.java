/*
 * Shows a draggable floating countdown widget that moves by rewriting its own margin layout params
 * as the finger moves, clamped to the last-read screen size. On release, a short press becomes a
 * click. startCountDown either runs a FloatCountDownTimer or writes a zero time label straight
 * away, and it queues a delayed tick on a handler that also receives the hide message.
 * stopCountDown clears that handler's queue and cancels the timer. Margin changes from outside and
 * after configuration changes are deferred with post onto the UI thread.
 */
package com.ralveto.module.point;

import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.remote.image.ImageLoader2;
import com.ralveto.remote.image.QueueOrder;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

public class FloatCountDownView extends FrameLayout implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the previous touch event. Each move measures its delta from here
     * and then overwrites them, so the drag follows the finger step by step rather than from the
     * press point.
     */
    private int touchOffsetY;
    private int touchOffsetX;
    Context context;
    LinearLayout floatView;
    /**
     * Screen size in pixels, read at construction and on every configuration change. The drag
     * clamp in onTouch keeps the view within these bounds.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Null until a drag assigns it in onTouch or other code in the package sets it.
     * onConfigurationChanged only reapplies margins once it is non-null.
     */
    ViewGroup.MarginLayoutParams layoutParams;
    TextView limitTimeView;
    private int viewLeft;
    private int viewTop;
    /**
     * Set on every ACTION_MOVE and cleared on press and release. A release writes viewTop back
     * only when a move happened in between.
     */
    boolean dragging;
    private int upRawX;
    private int upRawY;
    private int downRawX;
    private int downRawY;
    private CountDownTimer countDownTimer;
    private long countDownMillis;
    int leftMarginHint;
    int topMarginHint;
    /**
     * What-codes sent to the handler: msgHide on release and from hide(), msgCountDown one second
     * after startCountDown.
     */
    private final int msgHide = 100;
    private final int msgStart = 200;
    private final int msgCountDown = 201;
    /**
     * When false, startCountDown only makes the view visible again. stopCountDown resets it to
     * true.
     */
    boolean countDownEnabled = true;
    int countDownType;
    /**
     * The handler is built with this view. stopCountDown removes all of its pending messages.
     */
    final Handler handler = new CountDownHandler(this);
    public ImageLoader2 taskExecutor = ImageLoader2.getInstance(3, QueueOrder.LIFO);

    public FloatCountDownView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Screen bounds must be known before the first touch, because onTouch clamps against them.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Logger.logDebugText("init screenWidth=" + screenWidth + "-------screenHeight=" + screenHeight);
        addView(createView(context));
    }

    private View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "sj_widget_float_count_down_view"), null);
        floatView = view.findViewById(MResources.getId(context, "sj_float_view"));
        limitTimeView = view.findViewById(MResources.getId(context, "sj_limit_time_tv"));
        // Both listeners sit on this container, not on the inflated child. The click listener only
        // runs when onTouch detects a short tap and calls performClick.
        setOnTouchListener(this);
        setOnClickListener(new CountDownClickListener(this));
        // Posted so it runs on the UI thread once the view is attached, not during construction.
        post(new CountDownCacheParamsTask(this));
        return view;
    }

    private void adjustMargins() {
        post(new CountDownApplyParamsTask(this));
    }

    public void hide() {
        // Hides at once, then also tells the handler with a msgHide message.
        setVisibility(View.GONE);
        Message msg = handler.obtainMessage();
        msg.what = msgHide;
        handler.sendMessage(msg);
    }

    /**
     * 开始倒计时.
     *
     * @param millis - 毫秒数
     */
    public void startCountDown(long millis, int countDownType) {
        if (countDownEnabled) {
            // A negative type is rejected before anything is queued or stored.
            if (countDownType < 0) return;
            // The tick is queued one second ahead even when millis is zero or negative.
            handler.sendEmptyMessageDelayed(msgCountDown, 1000);
            countDownMillis = millis;
            this.countDownType = countDownType;
            // A positive duration starts a timer with 1000 ms intervals; for example, 90000 runs
            // for 90 seconds. Zero or less shows the expired label at once.
            if (countDownMillis > 0) {
                countDownTimer = new FloatCountDownTimer(this, countDownMillis, 1000L, countDownType);
                countDownTimer.start();
            } else {
                // Type 0 shows one label and every other non-negative type shows the other. Both
                // are followed by a new line and 00:00:00.
                if (this.countDownType == 0) {
                    limitTimeView.setText(getResources().getString(MResources.getStringId(context, "sj_guset_delay_count_down")) + "\n00:00:00");
                } else {
                    limitTimeView.setText(getResources().getString(MResources.getStringId(context, "si_game_duration_count_down")) + "\n00:00:00");
                }
            }
        } else {
            // Disabled: nothing is started or queued; the view is only shown again if it was not
            // visible.
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    public void stopCountDown() {
        try {
            // A null token removes every pending callback and message of this handler, including a
            // queued msgCountDown.
            handler.removeCallbacksAndMessages(null);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Makes the next startCountDown take the starting branch. Any exception from the block
            // above is swallowed.
            countDownEnabled = true;
        } catch (Exception ep) {
        }
    }

    public MarginLayoutParams getMarginLayoutParams() {
        // Null until layoutParams has been assigned.
        return layoutParams;
    }

    public int getCountDownType() {
        return countDownType;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the display size, so the clamp bounds are re-read; for example,
        // 1080x1920 becomes 1920x1080.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Logger.logDebugText("init screenWidth=" + screenWidth + "-------screenHeight=" + screenHeight);
        if (null != layoutParams) {
            int left = layoutParams.leftMargin;
            int top = layoutParams.topMargin;
            int orientation = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.leftMargin = left;
                layoutParams.topMargin = top;
            }
            // The position is reapplied by a posted task rather than inline.
            adjustMargins();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = (int) event.getRawX();
                touchOffsetY = (int) event.getRawY();
                // The press point is both the first move reference and the origin of the tap test
                // below.
                downRawX = touchOffsetX;
                downRawY = touchOffsetY;
                // A touch restores full opacity on the inner view and on this container.
                floatView.setAlpha(1.0f);
                floatView.invalidate();
                setAlpha(1.0f);
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP://释放
                if (dragging) {
                    // Only the top margin is written back here; the left margin was already set by
                    // the last move.
                    layoutParams = (MarginLayoutParams) getLayoutParams();
                    layoutParams.topMargin = viewTop;
                    setLayoutParams(layoutParams);
                }
                dragging = false;
                upRawX = (int) event.getRawX();
                upRawY = (int) event.getRawY();
                // 图标渐变隐藏
                handler.sendEmptyMessage(msgHide);
                // A release within 20 px of the press, both horizontally and vertically, counts
                // as a tap.
                if (Math.abs(downRawX - upRawX) < 20 && Math.abs(downRawY - upRawY) < 20) {
                    performClick();
                    // Returning false after the click reports the event as not consumed. Every
                    // other path returns true.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // A message with what 0 is sent on every move event.
                handler.sendEmptyMessage(0);
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // Delta since the previous event, not since the press.
                int l = rawX - touchOffsetX;
                int t = rawY - touchOffsetY;
                //计算view的新位置
                viewLeft = v.getLeft() + (l);
                int r = v.getRight() + (l);
                viewTop = v.getTop() + (t);
                int b = v.getBottom() + (t);
                //判断是否超出屏幕
                if (viewLeft < 0) {
                    viewLeft = 0;
                    r = viewLeft + v.getWidth();
                }
                // For example, with screenWidth 1080, a 150 px view whose left would become 1000
                // gives r 1150, so viewLeft becomes 930. When the left was pulled up to 0, r was
                // recomputed, so this check only fires if the view is wider than the screen.
                if (r > screenWidth) {
                    viewLeft = screenWidth - v.getWidth();
                }
                if (viewTop < 0) {
                    viewTop = 0;
                    b = viewTop + v.getHeight();
                }
                if (b > screenHeight) {
                    viewTop = screenHeight - v.getHeight();
                }
                // The parent must supply MarginLayoutParams, or this cast throws
                // ClassCastException.
                layoutParams = (MarginLayoutParams) getLayoutParams();
                layoutParams.topMargin = viewTop;
                layoutParams.leftMargin = viewLeft;
                setLayoutParams(layoutParams);
                // This event's point becomes the reference for the next move.
                touchOffsetX = (int) event.getRawX();
                touchOffsetY = (int) event.getRawY();
                break;
        }
        return true;
    }

    public void setMargin(int leftMargin, int topMargin) {
        // Deferred like the other margin changes; the task receives left, then top.
        post(new CountDownMarginUpdater(this, leftMargin, topMargin));
    }
}
