/*
 * Floating, draggable button shown over a host screen that docks half-hidden at the left or right
 * edge after a period with no touches. Construction inflates the layout, wires touch and click
 * handling, and posts a task that places the view at the left edge mid-screen. It also starts a
 * Timer and schedules the first hide. The Timer's FloatViewTickTask sends message 100 to
 * FloatViewHandler, which docks and dims the view while isHidePending is set. A touch cancels the
 * pending task, and releasing a drag snaps the view to the nearer edge and reschedules the hide.
 * The fields marginParams, isOnRight and isEdgeDocked are shared with the helper tasks and
 * listeners in this package.
 */
package com.ralveto.module.point;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralveto.remote.image.ImageLoader2;
import com.ralveto.remote.image.QueueOrder;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PVStatistics;

import java.util.Timer;
import java.util.TimerTask;

public class FloatViewV2 extends FrameLayout implements
        View.OnTouchListener {
    /**
     * Created on the thread that builds the view, so messages sent from the Timer thread are still
     * handled there.
     */
    final Handler handler = new FloatViewHandler(this);
    Context hostContext;
    FrameLayout floatView;
    /**
     * Margin params shared with the posted tasks and the slide animation. Null until the init
     * task, a drag or a configuration change fills it.
     */
    ViewGroup.MarginLayoutParams marginParams;
    /**
     * Mirrored copy of the left half icon, built the first time it is needed and then reused for
     * the right edge.
     */
    private Bitmap mirroredBitmap;

    /**
     * Screen size in pixels from the display metrics, refreshed on each configuration change. Used
     * for clamping, snapping and placement.
     */
    int screenWidth;

    int screenHeight;

    private TimerTask hideTask;

    private boolean firstShow = true;

    /**
     * Set by scheduleHide and cleared by the handler once it docks, so only the first tick after
     * scheduling has any effect.
     */
    boolean isHidePending = false;

    private Timer timer;

    boolean isDragging;

    /**
     * Raw pointer position of the previous touch event; each move is measured from it.
     */
    private int lastRawX, lastRawY;

    /**
     * The down and up positions decide between a tap and a drag. leftPos and topPos hold the last
     * clamped position from a move.
     */
    private int downRawX, downRawY, upRawX, leftPos, topPos;

    /**
     * True while the view shows as a half icon at an edge. It halves the width used for placement
     * and for the tips margin.
     */
    boolean isEdgeDocked = false;

    /**
     * Which edge the view sits on, set from the release x after each drag.
     */
    boolean isOnRight;

    ImageView redDotView;

    ImageView tipsView;

    private ImageView iconView;

    private boolean showRedPoint;

    private boolean showTips;

    public ImageLoader2 taskExecutor;

    public FloatViewV2(Context context, boolean showRedPoint, boolean showTips) {
        super(context);
        taskExecutor = ImageLoader2.getInstance(3,
                QueueOrder.LIFO);
        initView(context, showRedPoint, showTips);
    }

    /**
     * Inflates the button layout, finds its child views by resource name, sets the initial icon
     * and side, and installs this view as its own touch and click listener. It relies on initView
     * having set showRedPoint and hostContext first. Placement goes through post because this view
     * has no parent layout params while it is still being constructed.
     */
    private View createContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(MResources.getLayoutId(context, "sj_widget_float_view"), null);
        floatView = (FrameLayout) contentView.findViewById(MResources.getId(context, "sj_float_view"));
        iconView = (ImageView) contentView.findViewById(MResources.getId(context, "sj_float_view_icon_imageView"));
        redDotView = (ImageView) contentView.findViewById(MResources.getId(context, "sj_float_menu_red_piont_0"));
        tipsView = (ImageView) contentView.findViewById(MResources.getId(context, "iv_tips"));
        updateRedPoint(showRedPoint);
        setIconImage("cf_float");
        applyGravity(isOnRight);
        setOnTouchListener(this);
        setOnClickListener(new FloatViewClickListener(this));
        post(new FloatViewInitParamsTask(this));
        return contentView;
    }

    /**
     * Asks FloatManager to open the user center on the given page, then records a page-view event.
     */
    public static void reportFloatOpen(Context context, String function) {
        FloatManager.getInstance().openUserCenter(function);
        PVStatistics.getInstance(context).push("get_float_open");
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found. Returns null for a
     * null context or for one that wraps no Activity.
     */
    private static Activity findActivity(Context context) {
        if (context == null)
            return null;
        else if (context instanceof Activity)
            return (Activity) context;
        else if (context instanceof ContextWrapper)
            return findActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }

    /**
     * Can only hide the dot: false sets it to GONE when it is not already, and true leaves the
     * current visibility unchanged.
     */
    private void updateRedPoint(boolean visible) {
        Logger.logVerboseText("hideRedPoint " + visible);
        if (!visible) {
            if (redDotView.getVisibility() != View.GONE)
                redDotView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts marginParams back as layout params through the view's message queue rather than
     * immediately.
     */
    private void applyLayoutParams() {
        post(new FloatViewApplyParamsTask(this));
    }

    /**
     * Replaces any existing hide task with a new one that first fires after 4000 ms and then every
     * 2000 ms. Because the handler clears isHidePending on the first tick, the later ticks do
     * nothing. Needs a live timer, so it works only after initView creates one and before release
     * clears it.
     */
    private void scheduleHide() {
        isHidePending = true;
        if (hideTask != null) {
            try {
                hideTask.cancel();
                hideTask = null;
            } catch (Exception e) {
            }
        }
        hideTask = new FloatViewTickTask(this);
        if (isHidePending) {
            timer.schedule(hideTask, 4000, 2000);
        }
    }

    /**
     * Cancels only the pending task; the Timer thread stays alive for later scheduling.
     */
    private void cancelHideTimer() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    /**
     * Order matters: the flags and screen size are set before the content view is built, and the
     * Timer exists before scheduleHide uses it.
     */
    private void initView(Context context, boolean showRedPoint, boolean showTips) {
        this.hostContext = context;
        this.showRedPoint = showRedPoint;
        this.showTips = showTips;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Logger.logWarnText("init screenWidth=" + screenWidth + "-------screenHeight=" + screenHeight);
        addView(createContentView(context));
        timer = new Timer();
        scheduleHide();
        showTips();
    }

    /**
     * After a configuration change, re-reads the screen size and pins the view at mid-height on
     * its current edge.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Logger.logWarnText("init screenWidth=" + screenWidth + "-------screenHeight=" + screenHeight);

        if (marginParams == null)
            marginParams = (MarginLayoutParams) getLayoutParams();

        int floatW = getResources().getDimensionPixelSize(MResources.getdimenId(hostContext, "sj_float_0"));
        // On the right edge the left margin is the screen width minus this width. Example: a 1920
        // px screen and a 150 px sj_float_0 while docked give 1920 - 75 = 1845.
        if (isEdgeDocked) floatW = floatW / 2;

        if (isOnRight) {
            marginParams.leftMargin = screenWidth - floatW;
            marginParams.topMargin = screenHeight / 2;
        } else {
            marginParams.leftMargin = 0;
            marginParams.topMargin = screenHeight / 2;
        }
        applyLayoutParams();
    }

    /**
     * Every event cancels the hide task first. Down restores the full icon at full opacity, move
     * drags the view within the screen, and up or cancel decides between a tap and a drag.
     */
    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        cancelHideTimer();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downRawX = lastRawX;
                downRawY = lastRawY;
                setIconImage("cf_float");
                applyGravity(isOnRight);
                floatView.setAlpha(1.0f);
                floatView.invalidate();
                setAlpha(1.0f);
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                // Offsets are measured from the previous event, not from the down point, so each
                // move adds a small step to the current position.
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;
                leftPos = arg0.getLeft() + dx;
                int rightPos = arg0.getRight() + dx;
                topPos = arg0.getTop() + dy;
                int bottomPos = arg0.getBottom() + dy;

                // Clamps the view to the screen: a left of -30 becomes 0, and a right edge past
                // screenWidth pulls left back to screenWidth minus the view width.
                if (leftPos < 0) {
                    leftPos = 0;
                    rightPos = leftPos + arg0.getWidth();
                }

                if (rightPos > screenWidth) {
                    leftPos = screenWidth - arg0.getWidth();
                }

                if (topPos < 0) {
                    topPos = 0;
                    bottomPos = topPos + arg0.getHeight();
                }

                if (bottomPos > screenHeight) {
                    topPos = screenHeight - arg0.getHeight();
                }
                marginParams = (MarginLayoutParams) getLayoutParams();
                marginParams.topMargin = topPos;
                marginParams.leftMargin = leftPos;
                setLayoutParams(marginParams);

                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // After a drag, only the last top margin is reapplied here; the horizontal
                // position is handed to the slide animation below.
                if (isDragging) {
                    marginParams = (MarginLayoutParams) getLayoutParams();
                    marginParams.topMargin = topPos;
                    setLayoutParams(marginParams);
                }
                isDragging = false;
                upRawX = (int) event.getRawX();
                // Moves of under 20 px both sideways and vertically count as a tap; returning
                // false lets the click listener run as well.
                if (Math.abs(downRawX - upRawX) < 20
                        && Math.abs(downRawY - (int) event.getRawY()) < 20) {
                    performClick();
                    scheduleHide();
                    return false;
                } else {
                    // Snap to the nearer screen edge
                    if (upRawX >= screenWidth / 2) {
                        // The slide listener reads only the animation fraction, so a snap ends at
                        // 0 or at screenWidth minus the view width whatever target is passed.
                        // Example: a release at x 700 on a 1080 px screen is at or past 540, so
                        // the view goes right.
                        animateLeft(leftPos, screenWidth, false);
                        isOnRight = true;
                    } else if (upRawX < screenWidth / 2) {
                        animateLeft(leftPos, screenWidth / 2, true);
                        isOnRight = false;
                    }

                    // Releasing a drag leaves the view undocked, showing the full icon on its new
                    // side.
                    isEdgeDocked = false;
                    setIconImage("cf_float");
                    applyGravity(isOnRight);
                }
                // Restarts the hide countdown so the view docks again after an idle period.
                scheduleHide();
                break;
        }

        return true;
    }

    /**
     * Empty names are ignored. The right-edge half icon is drawn from the left half icon and
     * cached. Any other name loads that drawable, aligned to the start.
     */
    void setIconImage(String imageName) {
        if (TextUtils.isEmpty(imageName)) return;
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) iconView.getLayoutParams();
        // Makes the icon square by copying its height into its width.
        p.width = p.height;

        if ("cf_float_half_right".equals(imageName)) {
            iconView.setScaleType(ImageView.ScaleType.FIT_END);
            if (mirroredBitmap == null) {
                Logger.logWarnText("cf_float_half_right");
                // Mirror the left half icon horizontally for the right edge
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), MResources.getDrawableId(hostContext, "cf_float_half"));
                mirroredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas tempCanvas = new Canvas(mirroredBitmap);
                Paint paint = new Paint();
                Matrix matrix = new Matrix();
                // Maps x to width - x, so pixel 0 lands at the width and the width lands at 0.
                // Example: on a 40 px bitmap, column 10 goes to 30.
                matrix.setScale(-1, 1);
                matrix.postTranslate(bitmap.getWidth(), 0);
                tempCanvas.drawBitmap(bitmap, matrix, paint);
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            iconView.setImageBitmap(mirroredBitmap);
            return;
        } else {
            iconView.setScaleType(ImageView.ScaleType.FIT_START);
            Logger.logWarnText("cf_float_half");
            iconView.setImageResource(MResources.getDrawableId(hostContext, imageName));
        }
    }

    /**
     * Stores both flags for the next show. Only the red dot is updated now, and through
     * updateRedPoint it can only be hidden here.
     */
    public void updateState(boolean showRedPoint, boolean showTips) {
        this.showRedPoint = showRedPoint;
        this.showTips = showTips;
        updateRedPoint(showRedPoint);
    }

    /**
     * Aligns the container and the icon to the chosen side, then places the red dot. While
     * floating, the dot sits on the inner side; when docked, it moves to the outer side. The dot
     * placement reads isEdgeDocked, so its current value decides where the dot goes.
     */
    void applyGravity(boolean isOnRight) {
        if (isOnRight) {
            FrameLayout.LayoutParams rootLayoutParams =
                    (FrameLayout.LayoutParams) floatView.getLayoutParams();

            // Clears the container margins so that gravity alone sets its position.
            rootLayoutParams.setMargins(0, 0, 0, 0);
            rootLayoutParams.gravity = Gravity.RIGHT;
            floatView.setLayoutParams(rootLayoutParams);

            FrameLayout.LayoutParams iconLayoutParams =
                    (FrameLayout.LayoutParams) iconView.getLayoutParams();
            iconLayoutParams.gravity = Gravity.RIGHT;
            iconView.setLayoutParams(iconLayoutParams);

            FrameLayout.LayoutParams redPointLayoutParams =
                    (FrameLayout.LayoutParams) redDotView.getLayoutParams();
            if (isEdgeDocked) {
                redPointLayoutParams.gravity = Gravity.RIGHT;
            } else {
                redPointLayoutParams.gravity = Gravity.LEFT;
            }
            redDotView.setLayoutParams(redPointLayoutParams);
        } else {
            FrameLayout.LayoutParams rootLayoutParams =
                    (FrameLayout.LayoutParams) floatView.getLayoutParams();
            rootLayoutParams.setMargins(0, 0, 0, 0);
            rootLayoutParams.gravity = Gravity.LEFT;
            floatView.setLayoutParams(rootLayoutParams);

            FrameLayout.LayoutParams iconLayoutParams =
                    (FrameLayout.LayoutParams) iconView.getLayoutParams();
            iconLayoutParams.gravity = Gravity.LEFT;
            iconView.setLayoutParams(iconLayoutParams);

            FrameLayout.LayoutParams redPointLayoutParams =
                    (FrameLayout.LayoutParams) redDotView.getLayoutParams();

            if (!isEdgeDocked) {
                redPointLayoutParams.gravity = Gravity.RIGHT;
            } else {
                redPointLayoutParams.gravity = Gravity.LEFT;
            }
            redDotView.setLayoutParams(redPointLayoutParams);
        }

    }

    /**
     * Does nothing unless showTips is set. Otherwise it shows the tip image for the current side,
     * offset by the button width so it sits beside the button; a 120 px sj_float_0 gives 120, or
     * 60 when docked. It then posts the fade-out to run 2000 ms later.
     */
    public void showTips() {
        Logger.logErrorText("showTips---------------->");
        if (!showTips)
            return;
        tipsView.setVisibility(View.VISIBLE);
        if (isOnRight) {
            tipsView.setImageResource(MResources.getDrawableId(hostContext, "sj_tips_right"));
            if (isEdgeDocked) {
                ((MarginLayoutParams) tipsView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(MResources.getdimenId(hostContext, "sj_float_0")) / 2;
            } else {
                ((MarginLayoutParams) tipsView.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(MResources.getdimenId(hostContext, "sj_float_0"));
            }
        } else {
            tipsView.setImageResource(MResources.getDrawableId(hostContext, "sj_tips_left"));
            if (isEdgeDocked) {
                ((MarginLayoutParams) tipsView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(MResources.getdimenId(hostContext, "sj_float_0")) / 2;
            } else {
                ((MarginLayoutParams) tipsView.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(MResources.getdimenId(hostContext, "sj_float_0"));
            }
        }
        tipsView.requestLayout();
        tipsView.postDelayed(new FloatViewFadeTipsTask(this), 2000);
    }

    /**
     * Fades the tips from opaque to invisible over 500 ms, and TipsHideListener then sets them
     * GONE.
     */
    public void fadeOutTips() {
        AlphaAnimation alphaAnimationOut = new AlphaAnimation(1, 0);
        alphaAnimationOut.setDuration(500);
        alphaAnimationOut.setAnimationListener(new TipsHideListener(this));
        tipsView.startAnimation(alphaAnimationOut);
    }

    /**
     * Runs a 300 ms animation whose fraction drives FloatViewSlideListener, with currentLeft as
     * the slide's start. The float range only sets the animated value, which the listener does not
     * read.
     */
    public void animateLeft(int currentLeft, int toLeft, final boolean isLeft) {
        ValueAnimator va = ValueAnimator.ofFloat(currentLeft, toLeft).setDuration(300);
        va.addUpdateListener(new FloatViewSlideListener(this, isLeft, currentLeft));
        va.start();
    }

    /**
     * Takes the top margin first and the left margin second, as FloatViewSetMarginTask expects,
     * and applies them via post.
     */
    public void setMargin(int paramInt1, int paramInt2) {
        post(new FloatViewSetMarginTask(this, paramInt1, paramInt2));
    }

    /**
     * Hides the view and sends message 100, which docks it only if a hide was still pending, then
     * cancels the hide task.
     */
    public void dismiss() {
        setVisibility(GONE);
        Message message = handler.obtainMessage();
        message.what = 100;
        handler.sendMessage(message);
        cancelHideTimer();
    }

    /**
     * Acts only when the view is not already visible. The first show resets the icon, side and
     * opacity and schedules a hide. Every show reapplies the red-dot state and shows the tips.
     */
    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
            Logger.logWarnText("show----->1");
            if (firstShow) {
                setIconImage("cf_float");
                applyGravity(isOnRight);
                floatView.setAlpha(1.0f);
                setAlpha(1.0f);
                floatView.invalidate();
                scheduleHide();
                firstShow = false;
            }
            updateRedPoint(showRedPoint);
            showTips();
        }
    }

    /**
     * Hides the view through dismiss, then ends the Timer thread and clears timer, after which
     * scheduleHide can no longer run.
     */
    public void release() {
        dismiss();
        cancelHideTimer();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        try {
            handler.removeMessages(1);
        } catch (Exception localException) {

        }
    }

    /**
     * Returns the shared params object itself, which may be null until the init task, a drag or a
     * configuration change has run.
     */
    public MarginLayoutParams getMarginParams() {
        return this.marginParams;
    }

}
