/*
 * Shows a draggable floating icon whose image is loaded from AppConfig.fimgUrl. It moves by
 * rewriting its margin layout params on each touch move, clamped to the last-read screen size. On
 * release, it either turns a short press into a click or clears every pending message on its
 * handler. startCountDown queues a tick message one second later, unless counting is disabled, in
 * which case it only makes the view visible. Layout-param handling after attach or rotation and
 * outside margin changes run as posted tasks on the UI thread.
 */
package com.ralveto.module.point;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.image.ImageLoader2;
import com.ralveto.remote.image.QueueOrder;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

public class FloatRedBagView extends FrameLayout implements View.OnTouchListener {
    /**
     * Raw coordinates of the previous touch event. The next move takes its delta from here, then
     * overwrites them.
     */
    private int touchOffsetY;
    private int touchOffsetX;
    private Context context;
    FrameLayout floatView;
    /**
     * Screen size in pixels, read at construction and on configuration change. onTouch clamps the
     * view inside these bounds.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Null until a drag assigns it or other package code sets it. A configuration change only
     * reapplies margins when it is non-null.
     */
    ViewGroup.MarginLayoutParams layoutParams;
    int marginLeft;
    int marginTop;
    private ImageView iconView;
    private int viewLeft;
    private int viewTop;
    /**
     * Set by each move and cleared on press and release, so only a real drag writes viewTop back
     * on release.
     */
    boolean dragging;
    private int upRawX;
    private int upRawY;
    private int downRawX;
    private int downRawY;
    private final int msgHide = 100;
    private final int msgStart = 200;
    private final int msgCountDown = 201;
    /**
     * When false, startCountDown skips queuing and only makes the view visible.
     */
    boolean countDownEnabled = true;
    /**
     * The handler is created with this view. stopCountDown drops all of its pending messages.
     */
    final Handler handler = new FloatLogoHandler(this);
    public ImageLoader2 taskExecutor = ImageLoader2.getInstance(3, QueueOrder.LIFO);

    public FloatRedBagView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Logger.logDebugText("init screenWidth=" + screenWidth + "-------screenHeight=" + screenHeight);
        addView(createView(context));
    }

    private View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "sj_widget_float_red_bag_view"), null);//加载View
        floatView = view.findViewById(MResources.getId(context, "sj_float_view"));
        iconView = view.findViewById(MResources.getId(context, "sj_float_view_icon_imageView"));
        loadLogo("sj_image_float_logo");
        setOnTouchListener(this);
        // The click listener gets the context as well as the view. It fires through performClick
        // when onTouch sees a short tap.
        setOnClickListener(new LogoClickListener(this, context));
        // Posted so it runs on the UI thread after attach, not inside the constructor.
        post(new RedBagCacheParamsTask(this));
        return view;
    }

    private void adjustMargins() {
        post(new RedBagApplyParamsTask(this));
    }

    public void hide() {
        // Hides at once, then also notifies the handler with msgHide.
        setVisibility(View.GONE);
        Message msg = handler.obtainMessage();
        msg.what = msgHide;
        handler.sendMessage(msg);
    }

    void loadLogo(String logoFileName) {
        // The name only has to be non-empty. The icon is made square by copying its layout height
        // into its width, and it is only loaded when fimgUrl is non-empty.
        if (TextUtils.isEmpty(logoFileName)) return;
        FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        logoParams.width = logoParams.height;
        iconView.setScaleType(ImageView.ScaleType.FIT_START);
        if (!TextUtils.isEmpty(AppConfig.fimgUrl)) {
            Logger.logVerboseText("mIvFloatLogo img url is " + AppConfig.fimgUrl);
            ImageLoader2.getInstance(3, QueueOrder.LIFO).displayImage(AppConfig.fimgUrl, iconView, true);
        }
    }

    public void startCountDown() {
        if (countDownEnabled) {
            // The msgCountDown message is delivered after 1000 ms.
            handler.sendEmptyMessageDelayed(msgCountDown, 1000);
        } else {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    public void stopCountDown() {
        try {
            // There is no timer to cancel here, and countDownEnabled is left unchanged.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception ep) {
        }
    }

    public MarginLayoutParams getMarginLayoutParams() {
        return layoutParams;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the display size, so the clamp bounds are refreshed before margins are
        // reapplied by a posted task.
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
            adjustMargins();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = (int) event.getRawX();
                touchOffsetY = (int) event.getRawY();
                // The press point is kept as the origin of the tap test.
                downRawX = touchOffsetX;
                downRawY = touchOffsetY;
                floatView.setAlpha(1.0f);
                floatView.invalidate();
                setAlpha(1.0f);
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP://释放
                if (dragging) {
                    // Only the top margin is rewritten; the last move already set the left margin.
                    layoutParams = (MarginLayoutParams) getLayoutParams();
                    layoutParams.topMargin = viewTop;
                    setLayoutParams(layoutParams);
                }
                dragging = false;
                upRawX = (int) event.getRawX();
                upRawY = (int) event.getRawY();
                // 图标渐变隐藏
                handler.sendEmptyMessage(msgHide);
                // Horizontal and vertical travel both under 20 px counts as a click, and the click
                // listener runs instead.
                if (Math.abs(downRawX - upRawX) < 20 && Math.abs(downRawY - upRawY) < 20) {
                    performClick();
                    // Returning false after the click marks the event as not consumed. Every other
                    // path returns true.
                    return false;
                } else {
                    // A drag release clears all pending handler messages, which can include the
                    // msgHide queued just above if it has not run yet.
                    stopCountDown();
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
                // For example, on a 1080 px wide screen, a 150 px view moved to left 1000 has r
                // 1150, so viewLeft becomes 930. After the left was pulled up to 0, r was
                // recomputed, so this fires only for a view wider than the screen.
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
                // The parent must provide MarginLayoutParams, or this cast throws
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
        // Deferred to the UI thread; the task receives left, then top.
        post(new RedBagSetMarginTask(this, leftMargin, topMargin));
    }
}
