/*
 * A draggable floating icon that sits half hidden against the left or right edge of its parent.
 * Touch events either move it, clamped to the parent's bounds, or count as a tap once the finger
 * is lifted. A tap on a screen edge zone slides the icon fully out and asks the listener to open
 * the user info dialog. A tap elsewhere opens the activity dialog, but only once a SuspensionEvent
 * has arrived. EventBus events from the default bus set the label text and reload the icon, and
 * the view is registered with the bus while attached to a window.
 */
package com.game.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.game.sdk.R;
import com.game.sdk.api.event.MatchViewEvent;
import com.game.sdk.api.event.SuspensionEvent;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.WindowUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemovableView extends FrameLayout {
    private AvatarImageView image_float;
    private TextView text_activity;
    private TextView text_left;
    private RelativeLayout rel_float;
    private RelativeLayout rel_right_float;
    private RelativeLayout rel_image;
    private AvatarImageView image_right_float;
    /**
     * Runs the delayed tuck-in animations on the thread that built the view. Nothing here removes
     * earlier posts, so repeated taps can queue several delayed slides.
     */
    private Handler mDelyHandler;
    private Handler mMainHandler;
    int lastY = 0;
    int lastX = 0;
    int screenHeight;
    int screenWidth;
    /**
     * Which edge the icon rests on. The snap on ACTION_UP sets it, and a tap reads it to pick the
     * slide-out direction and the flag passed to openUserInfoDialog.
     */
    private boolean isShowLeft = true;
    /**
     * Starts true and is only ever set to false, by the first middle tap that opens the activity
     * dialog. Every later middle tap returns false without opening it.
     */
    private boolean isActivity = true;
    /**
     * False from each ACTION_DOWN until the finger has moved at least 2 px from the down point. At
     * ACTION_UP it decides between tap and drag, and it sets onTouchEvent's return value.
     */
    private boolean mIsDrug = true;
    private final Context mContext;
    private MatchingViewChangeListener matchingViewChangeListener;
    /**
     * Latest SuspensionEvent, null until the first one arrives. While null, middle taps do nothing
     * and the snap leaves the float panels as they are.
     */
    private SuspensionEvent mEvent;
    /**
     * During a drag this is the previous raw finger x used for per-move deltas. After a snap it is
     * overwritten with the resting x, which showRightActivityRegression later reads.
     */
    private float mLastRawX;
    private float mLastRawY;
    /**
     * Both this and mCustomIsDrag start true and nothing in this class changes them. mCustomIsDrag
     * gates all touch handling and this one gates edge snapping.
     */
    private boolean mCustomIsAttach = true;

    private int downX;
    private int downY;

    private boolean mCustomIsDrag = true;

    /**
     * The parent's size and top are captured on each ACTION_DOWN. They stay 0 until the first
     * touch, so any edge position computed before then uses a zero width.
     */
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    private int mRootTopY = 0;
    private float mDownX;
    private float mDownY;
    private int pressCount=0;
    /**
     * Set to 0 in init. While it is 0, showRightActivityRegression takes its edge-based branch
     * rather than the mLastRawX-based one.
     */
    private int showImage=0;


    long lastDownInMills;

    public RemovableView(Context context) {
        this(context, null);
    }

    public RemovableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemovableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The screen size is read once, at construction, and only used for the width of the tap
        // edge zones.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        LogUtil.e("tag", "pressCount ==  " +screenWidth+"view==");
        init();
    }

    private void init() {
        // This registers on the default bus. The view unregisters when it leaves the window and
        // registers again when it is attached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Resources are looked up by name in the context's package. getIdentifier returns 0 for a
        // missing name, and inflating or finding id 0 then fails.
        int matchId= getResources().getIdentifier("matching_view", "layout", mContext.getPackageName());
        // With this as the root, the layout's children are added into this FrameLayout, so each
        // findViewById below searches this view's own subtree.
        View view = LayoutInflater.from(mContext).inflate(matchId, this);
        int imageId = getResources().getIdentifier("image_float", "id", mContext.getPackageName());
        int textActivityId = getResources().getIdentifier("text_activity", "id", mContext.getPackageName());
        int textLifetId = getResources().getIdentifier("text_left", "id", mContext.getPackageName());
        int floatId = getResources().getIdentifier("rel_float", "id", mContext.getPackageName());
        int rightFloatyId = getResources().getIdentifier("rel_right_float", "id", mContext.getPackageName());
        int relImageId = getResources().getIdentifier("rel_image", "id", mContext.getPackageName());
        int imageRightFloatyId = getResources().getIdentifier("image_right_float", "id", mContext.getPackageName());


        image_float = (AvatarImageView) view.findViewById(imageId);
        text_activity = (TextView) view.findViewById(textActivityId);
        text_left = (TextView) view.findViewById(textLifetId);
        rel_float = (RelativeLayout) view.findViewById(floatId);
        rel_right_float = (RelativeLayout) view.findViewById(rightFloatyId);
        rel_image = (RelativeLayout) view.findViewById(relImageId);
        image_right_float = (AvatarImageView) view.findViewById(imageRightFloatyId);

        // The labels stay hidden until onRefreshEvent makes them visible.
        text_left.setVisibility(GONE);
        text_activity.setVisibility(GONE);
        showImage=0;


        mDelyHandler = new Handler();
        mMainHandler = new Handler();

        // Icons load only when a URL is stored. Both images share one option set that caches in
        // memory and on disk.
        if (!PreferenceManager.getInstance().getGame_app_icon().equals("")) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(),
                    image_float, options);
            ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(),
                    image_right_float, options);
        }

        // Schedules the first tuck, half off the left edge, which matches isShowLeft starting
        // true.
        showImageLeft();
        setBackgroundColor(Color.argb(0, 0, 0, 0));

    }

    /**
     * After 1000 ms, animates x to minus half of rel_image's width, read when the runnable runs.
     * For a width of 121, Java's truncating division gives -60.
     */
    public void showImageLeft(){
        mDelyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // hide half of the icon behind the left edge
                float x = -rel_image.getWidth()/2;

                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(x).start();
            }
        }, 1000);
    }

    /**
     * Slides the icon fully on screen at x = 0, then after 1000 ms back to half hidden on the
     * left. The callers run it just before opening a dialog.
     */
    public void showLeftRegression() {
        float dstLeft = 0;
        animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(dstLeft).start();

        LogUtil.e("打开用户页面===222222" + mLastRawX);

        mDelyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                float x = -rel_image.getWidth()/2;

                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(x).start();

            }
        }, 1000);

    }

    /**
     * Brings the icon out from the right side and tucks it back after 1000 ms. While showImage is
     * 0 it works from the parent's right edge; otherwise it offsets from mLastRawX by 46 dp and
     * then 23 dp.
     */
    public void showRightActivityRegression() {
        LogUtil.e("showRightActivityRegression  showImage  "+showImage);
        LogUtil.e("showRightActivityRegression  isActivity  "+isActivity);
        LogUtil.e("showRightActivityRegression  isActivity  "+rel_image.getWidth());
        if(showImage==0){
            // Parent width minus own width puts the icon's right edge flush with the parent. For
            // example, 1080 - 200 = 880.
            int dstLeft = mEvent != null ? (mRootMeasuredWidth - this.getWidth()) : (mRootMeasuredWidth - this.getWidth());

            if (mEvent != null) {
                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(dstLeft).start();
                mDelyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Pushes half of rel_image past the right edge. With a width of 1080, a
                        // view width of 200 and a rel_image width of 120, x = 1080 - 200 + 60 =
                        // 940.
                        float x = mRootMeasuredWidth - RemovableView.this.getWidth() + rel_image.getWidth()/2;

                        animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(x).start();

                    }
                }, 1000);

            } else {
                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(dstLeft).start();
                mDelyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        float x = mRootMeasuredWidth - RemovableView.this.getWidth() + rel_image.getWidth()/2;

                        animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(x).start();

                    }
                }, 1000);

            }
        }else {

            // This x comes from mLastRawX, the resting x a right snap stored, not from the parent
            // width.
            float toScrollX = mLastRawX - WindowUtil.dp2px(mContext, 46f);

            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(toScrollX).start();

            mDelyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float toScrollX = mLastRawX - WindowUtil.dp2px(mContext, 23f);

                    animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(toScrollX).start();

                }
            }, 1000);
        }


    }

    /**
     * Each branch slides the icon flush right and then, after 1000 ms, to half hidden. Only the
     * branch with an event and isActivity also stores that resting x in mLastRawX.
     */
    public void showRightRegression() {

        if (mEvent != null) {
            if(isActivity){
                mLastRawX = mRootMeasuredWidth - this.getWidth() + rel_image.getWidth()/2;
                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - this.getWidth()).start();
                mDelyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        float x = (mRootMeasuredWidth - RemovableView.this.getWidth() + rel_image.getWidth()/2);

                        animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(x).start();

                    }
                }, 1000);
            }else {

                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - this.getWidth()).start();
                mDelyHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        float x = mRootMeasuredWidth - RemovableView.this.getWidth() + rel_image.getWidth()/2;

                        animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(x).start();

                    }
                }, 1000);

            }
        } else {
            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(mRootMeasuredWidth - this.getWidth()).start();
            mDelyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float x = (mRootMeasuredWidth - RemovableView.this.getWidth() + rel_image.getWidth()/2);

                    animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(x).start();

                }
            }, 1000);

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * init has already registered the view. The isRegistered check matters because EventBus throws
     * when an object registers twice.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering on detach keeps the bus from delivering events to a view that is out of the
     * window. The view registers again on reattach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Children still get the event, but returning true unconditionally keeps this view receiving
     * the rest of every gesture that starts on it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * A small state machine for each gesture. DOWN records positions and the parent's bounds, MOVE
     * drags with clamping, and UP either handles a tap or snaps the icon to an edge.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        if(mCustomIsDrag){
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {

                    // Each gesture starts as a tap, and only MOVE can turn it into a drag.
                    mIsDrug = false;
                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    downX = (int) rawX;
                    downY = (int) rawY;

                    // The parent's size bounds the drag and the snap. Its top, in window
                    // coordinates, is compared with raw y in MOVE.
                    ViewGroup mDragViewParent = (ViewGroup) this.getParent();
                    if (mDragViewParent != null) {
                        int[] location = new int[2];
                        mDragViewParent.getLocationInWindow(location);
                        mRootMeasuredHeight = mDragViewParent.getMeasuredHeight();
                        mRootMeasuredWidth = mDragViewParent.getMeasuredWidth();
                        mRootTopY = location[1];

                    }
                    mDownX = event.getX();
                    mDownY = event.getY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {

                    // ignore moves outside the parent's bounds
                    if (rawX < 0 || rawX > mRootMeasuredWidth
                            || rawY < mRootTopY || rawY > (mRootTopY + mRootMeasuredHeight)) {
                        break;
                    }

                    // The delta is from the previous event, not the down point, so the view
                    // follows the finger step by step.
                    float movedX = rawX - mLastRawX;
                    float movedY = rawY - mLastRawY;

                    // The threshold is the straight-line distance from the down point, so a slow
                    // drag in small steps still becomes a drag.
                    if (!mIsDrug) {
                        float totalX = rawX - downX;
                        float totalY = rawY - downY;
                        // For example, totals of 1.5 and 1.5 give sqrt(4.5), about 2.12, which is
                        // at least 2, so the gesture becomes a drag.
                        float v = (float) Math.sqrt(totalX * totalX + totalY * totalY);
                        mIsDrug = v >= 2;
                    }

                    float dstX = this.getX() + movedX;
                    float dstY = this.getY() + movedY;

                    float maxRightX = mRootMeasuredWidth - this.getWidth();
                    float maxRightY = mRootMeasuredHeight - this.getHeight();

                    // Keeps the view inside its parent. With a parent width of 1080 and a view
                    // width of 200, maxRightX is 880: a dstX of 900 becomes 880 and -5 becomes 0.
                    dstX = dstX < 0 ? 0 : (Math.min(dstX, maxRightX));
                    dstY = dstY < 0 ? 0 : (Math.min(dstY, maxRightY));

                    this.setX(dstX);
                    this.setY(dstY);

                    mLastRawX = rawX;
                    mLastRawY = rawY;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    LogUtil.e("image_float.  intercept" + mIsDrug);
                    // A tap. A null matchingViewChangeListener would throw at the open calls, so
                    // it must be set before the user can tap.
                    if (mIsDrug == false) {

                        // Landscape mode, set through setIsShow, uses a 150 px edge zone and
                        // portrait uses 70 px. On a 1080 px screen a tap at 1000 leaves 80 px to
                        // the edge, which counts as an edge tap here but not in the 70 px case.
                        if (getIsHorizontal() ){
                            LogUtil.e("image_float ===99999  "+event.getRawX());
                                if (event.getRawX() < 150||screenWidth-event.getRawX()<150) {
                                    LogUtil.e("image_float ===111111111111  ");

                                    if (isShowLeft) {
                                        showLeftRegression();
                                        matchingViewChangeListener.openUserInfoDialog(true);
                                    } else {
                                        showRightRegression();
                                        matchingViewChangeListener.openUserInfoDialog(false);
                                    }


                                } else {
                                    LogUtil.e("image_float ===44444444  ");
                                    // A middle tap opens the activity dialog only while an event
                                    // exists and isActivity is still true. INVISIBLE hides the
                                    // labels but keeps their layout space.
                                    if (mEvent != null) {
                                        if (isActivity) {
                                            LogUtil.e("image_float ===222222222  ");
                                            isActivity = false;
                                            if (isShowLeft) {
                                                showLeftRegression();
                                            } else {
                                                showRightActivityRegression();
                                            }

                                            text_activity.setVisibility(INVISIBLE);
                                            text_left.setVisibility(INVISIBLE);

                                            matchingViewChangeListener.openActivityDialog(mEvent.getUrl());
                                        } else {
                                            LogUtil.e("image_float ===5555555555  ");
                                            // Returning false here skips the final return, so the
                                            // rest of the gesture's tap handling is not passed to
                                            // FrameLayout.
                                            return false;
                                        }
                                    } else {
                                        LogUtil.e("image_float ===5555555555  ");
                                        return false;
                                    }
                                }
                        }else {

                            if (event.getRawX() < 70||screenWidth-event.getRawX()<70) {
                                LogUtil.e("image_float ===111111111111  ");

                                if (isShowLeft) {
                                    showLeftRegression();
                                    matchingViewChangeListener.openUserInfoDialog(true);
                                } else {
                                    showRightRegression();
                                    matchingViewChangeListener.openUserInfoDialog(false);
                                }


                            } else {
                                LogUtil.e("image_float ===44444444  ");
                                if (mEvent != null) {
                                    if (isActivity) {
                                        LogUtil.e("image_float ===222222222  ");
                                        isActivity = false;
                                        if (isShowLeft) {
                                            showLeftRegression();
                                        } else {
                                            LogUtil.e("showRightActivityRegression  text_activity  "+rel_image.getWidth());
                                            showRightActivityRegression();
                                        }

                                        text_activity.setVisibility(INVISIBLE);
                                        text_left.setVisibility(INVISIBLE);

                                        matchingViewChangeListener.openActivityDialog(mEvent.getUrl());
                                    } else {
                                        LogUtil.e("image_float ===5555555555  ");
                                        return false;
                                    }
                                } else {
                                    LogUtil.e("image_float ===5555555555  ");
                                    return false;
                                }
                            }

                        }

                    } else {

                        // snap to the nearest side after a drag
                        if (mCustomIsAttach && mIsDrug) {

                            float dstLeft;

                            // Despite its name, middleX holds the full parent width. Shifting
                            // right by 1 halves it, so a 1080 px parent splits at 540.
                            int middleX = mRootMeasuredWidth;
                            if (mLastRawX <= middleX >> 1) {

                                isShowLeft=true;

                                // mLastRawX now holds the resting x rather than a finger position,
                                // and the right-side animations read it later.
                                dstLeft = -rel_image.getWidth()/2;
                                mLastRawX = dstLeft;
                                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(dstLeft).start();

                                // The left float panel is shown only once an event exists.
                                // Otherwise the panel visibility is left unchanged.
                                if (mEvent != null) {
                                    rel_float.setVisibility(VISIBLE);
                                    rel_right_float.setVisibility(GONE);
                                }

                            } else {


                                // Both isActivity branches store the same resting x and show the
                                // right-side panel. Only the order of the statements differs.
                                if (mEvent != null) {
                                    if(isActivity){
                                        mLastRawX=mRootMeasuredWidth - this.getWidth() + rel_image.getWidth() / 2;

                                        rel_float.setVisibility(GONE);
                                        rel_right_float.setVisibility(VISIBLE);
                                    }else {
                                        rel_float.setVisibility(GONE);
                                        rel_right_float.setVisibility(VISIBLE);
                                        mLastRawX=mRootMeasuredWidth - this.getWidth() + rel_image.getWidth()/2;
                                    }


                                } else {
                                    mLastRawX=mRootMeasuredWidth - this.getWidth() + rel_image.getWidth()/2;
                                }

                                LogUtil.e("image_float.getWidth() / 2"+image_float.getWidth()/2);
                                isShowLeft=false;
                                // With a width of 1080, a view width of 200 and a rel_image width
                                // of 120, the snap target is 940: half of rel_image sits past the
                                // right edge.
                                dstLeft =mLastRawX;
                                animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(dstLeft).start();
                            }
                        }

                    }

                    break;
                }
                default:
                    break;
            }
        }

        // While the gesture is a tap, FrameLayout handles it. Once it becomes a drag, the event is
        // consumed by returning true.
        if(!mIsDrug){
            return super.onTouchEvent(event);
        }else {
            return mIsDrug;
        }

    }


    /**
     * Delivered on the main thread. It shows both labels with the message and stores the event,
     * which enables middle taps and the float panels. It does not reset isActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SuspensionEvent event) {
        LogUtil.d("UserInfoManager-== onRefreshEvent   onRefreshEvent" + event.getMsg());
        text_activity.setVisibility(VISIBLE);
        text_left.setVisibility(VISIBLE);
        mEvent=event;
        text_activity.setText(event.getMsg());
        text_left.setText(event.getMsg());
    }

    /**
     * The event's contents are not read. It only reloads the stored icon URL into both images,
     * with corners rounded to 5 times the screen scale in pixels and a placeholder shown while
     * loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageEvent(MatchViewEvent event) {

        Glide.with(mContext).load(Uri.parse(PreferenceManager.getInstance().getGame_app_icon())).apply(RequestOptions.bitmapTransform(new
                RoundedCorners((int) (5 * WindowUtil.getScale(mContext)))).placeholder(R.mipmap.game_default)).into(image_float);

        Glide.with(mContext).load(Uri.parse(PreferenceManager.getInstance().getGame_app_icon())).apply(RequestOptions.bitmapTransform(new
                RoundedCorners((int) (5 * WindowUtil.getScale(mContext)))).placeholder(R.mipmap.game_default)).into(image_right_float);
    }

    /**
     * Callbacks fired on tap. The boolean tells which edge the icon was on, and the url comes from
     * the current SuspensionEvent.
     */
    public interface MatchingViewChangeListener {
        void openUserInfoDialog(boolean left);
        void openActivityDialog(String url);
    }

    public void setEventListener(MatchingViewChangeListener listener) {
        this.matchingViewChangeListener = listener;
    }

    /**
     * Starts false, which selects the 70 px tap edge zone. setIsShow(true) switches it to 150 px.
     */
    boolean mHorizontal=false;

    public void setIsShow (boolean horizontal) {
        this.mHorizontal=horizontal;
    }

    public boolean getIsHorizontal() {
       return mHorizontal;
    }

    /**
     * Returns the activity's requested orientation when it is exactly landscape or portrait.
     * Otherwise it compares the display's width and height: 1080 by 2340 gives portrait, and a
     * square display gives landscape because its width is not less than its height.
     */
    public int ScreenOrient(Activity activity) {
        int orientation = activity.getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && orientation != ActivityInfo. SCREEN_ORIENTATION_PORTRAIT) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            if (display.getWidth() < display.getHeight()) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                orientation = ActivityInfo. SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }
}
