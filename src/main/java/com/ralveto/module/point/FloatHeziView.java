/*
 * Shows a draggable floating icon that can be dismissed by dropping it near the bottom of the
 * screen. The icon image comes from the download-box setting in AppConfig, and the view moves by
 * rewriting its margin layout params on each touch move, clamped to the last-read screen size. On
 * release, a short press becomes a click. A drop in the bottom band hides the view, clears its
 * handler and asks FloatManager to mark it hidden for the host Activity. Any other drop returns it
 * to its default margins. startCountDown queues a delayed message using the setting's delay in
 * seconds.
 */
package com.ralveto.module.point;

import android.app.Activity;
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

public class FloatHeziView extends FrameLayout implements View.OnTouchListener {
    /**
     * Raw coordinates of the previous touch event. Each move takes its delta from here and then
     * replaces them.
     */
    private int touchOffsetY;
    private int touchOffsetX;
    private Context context;
    FrameLayout floatView;
    /**
     * Screen size in pixels, refreshed on configuration change. It bounds the drag clamp and sets
     * the bottom close band.
     */
    int screenWidth;
    int screenHeight;
    ViewGroup.MarginLayoutParams layoutParams;
    private ImageView iconView;
    private int viewLeft;
    private int viewTop;
    /**
     * True between a move and the next release or press. A release only writes viewTop back when
     * it is set.
     */
    boolean dragging;
    private int upRawX;
    private int upRawY;
    private int downRawX;
    private int downRawY;
    ImageView tipsView;
    private final int msgHide = 100;
    private final int msgStart = 200;
    private final int msgCountDown = 201;
    boolean countDownEnabled = true;
    /**
     * The handler is built with this view. stopCountDown clears every pending message on it.
     */
    final Handler handler = new HeziHandler(this);
    /**
     * Position restored after a drag that is neither a tap nor a drop in the close band.
     */
    int defaultTopMargin;
    int defaultLeftMargin;
    public ImageLoader2 taskExecutor = ImageLoader2.getInstance(3, QueueOrder.LIFO);

    public FloatHeziView(Context context) {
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
        View view = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "sj_widget_float_hezi_view"), null);//加载View
        floatView = view.findViewById(MResources.getId(context, "sj_float_view"));
        iconView = view.findViewById(MResources.getId(context, "sj_float_view_icon_imageView"));
        tipsView = view.findViewById(MResources.getId(context, "iv_tips"));
        // The name only has to be non-empty; the image itself comes from AppConfig.
        loadLogo("sj_image_float_logo");
        setOnTouchListener(this);
        setOnClickListener(new HeziClickListener(this));
        post(new HeziParamsCapture(this));
        return view;
    }

    private void adjustMargins() {
        post(new HeziParamsApplier(this));
    }

    public void hide() {
        setVisibility(View.GONE);
        Message msg = handler.obtainMessage();
        msg.what = msgHide;
        handler.sendMessage(msg);
    }

    void loadLogo(String logoFileName) {
        // Makes the icon square by copying its layout height into its width. It then displays the
        // download-box icon URL when a setting with a non-empty URL exists; otherwise the icon
        // keeps what the layout gave it.
        if (TextUtils.isEmpty(logoFileName)) return;
        FrameLayout.LayoutParams logoParams = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        logoParams.width = logoParams.height;
        iconView.setScaleType(ImageView.ScaleType.FIT_START);
        if (AppConfig.downLoadBoxSetting != null && !TextUtils.isEmpty(AppConfig.downLoadBoxSetting.iconUrl)) {
            Logger.logVerboseText("mIvFloatLogo img url is " + AppConfig.downLoadBoxSetting.iconUrl);
            ImageLoader2.getInstance(3, QueueOrder.LIFO).displayImage(AppConfig.downLoadBoxSetting.iconUrl, iconView, true);
        }
    }

    public void startCountDown() {
        if (countDownEnabled) {
            if (null != AppConfig.downLoadBoxSetting) {
                // The delay is computed as a long, so 5 seconds gives 5000 ms. With no setting,
                // nothing is queued.
                handler.sendEmptyMessageDelayed(msgCountDown, AppConfig.downLoadBoxSetting.delaySeconds * 1000L);
            }
        } else {
            // Disabled: nothing is queued; the view is only made visible again.
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        }
    }

    public void stopCountDown() {
        // Hides first, which also sends msgHide, then drops every pending callback and message.
        hide();
        try {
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
        // Re-reads the screen size so the clamp and the close band follow rotation.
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
            // Only runs once layoutParams exists, and the position is reapplied through a posted
            // task.
            adjustMargins();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = (int) event.getRawX();
                touchOffsetY = (int) event.getRawY();
                // The press point is kept as the origin of the tap test on release.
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
                // Travel under 20 px on both axes counts as a tap and runs the click listener
                // instead.
                if (Math.abs(downRawX - upRawX) < 20 && Math.abs(downRawY - upRawY) < 20) {
                    performClick();
                    // Returning false after the click reports the event as not consumed. Every
                    // other path returns true.
                    return false;
                } else if (upRawY >= screenHeight - (double) v.getHeight() * 1.5) {// 判断位置，执行关闭操作
                    // Reached when the release is at or below screenHeight minus one and a half
                    // view heights. For example, on a 1920 px screen with a 160 px view, the
                    // threshold is 1680, so a release at 1700 closes the view and one at 1600 does
                    // not.
                    stopCountDown();
                    // getContext() must be an Activity here, or the cast throws
                    // ClassCastException.
                    FloatManager.getInstance().setHeziHidden((Activity) getContext(), true);
                } else {
                    // Any other drag snaps back to the stored default position.
                    setMargin(defaultLeftMargin, defaultTopMargin);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // A message with what 0 is sent on every move.
                handler.sendEmptyMessage(0);
                rawX = (int) event.getRawX();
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
                // For example, on a 1080 px wide screen, a 150 px view dragged to left 1000 has r
                // 1150, so viewLeft becomes 930. A left already pulled up to 0 recomputes r, so
                // this only fires if the view is wider than the screen.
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
                // The parent must provide MarginLayoutParams for this cast to succeed.
                layoutParams = (MarginLayoutParams) getLayoutParams();
                layoutParams.topMargin = viewTop;
                layoutParams.leftMargin = viewLeft;
                setLayoutParams(layoutParams);
                // This event becomes the reference for the next move delta.
                touchOffsetX = (int) event.getRawX();
                touchOffsetY = (int) event.getRawY();
                break;
        }
        return true;
    }

    public void setMargin(int leftMargin, int topMargin) {
        // HeziMarginUpdater receives top before left, the reverse of this method's parameter
        // order.
        post(new HeziMarginUpdater(this, topMargin, leftMargin));
    }
}
