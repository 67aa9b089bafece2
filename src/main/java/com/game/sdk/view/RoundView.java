/*
 * Keeps one float ball view in an activity's window and passes SuspensionEvent messages on to it.
 * The singleton registers with the default EventBus when it is created, so messages arrive on the
 * main thread even while no ball is shown, and isMsg and textMsg keep them. Until showRoundView
 * has run, hideRoundMsg and closeRoundView do nothing.
 */
package com.game.sdk.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.game.sdk.api.event.SuspensionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The float ball over the game screen (a RoundWindowSmallView in the activity's window), and the
 * edge and message state its views share.
 */
public class RoundView {
    /** Docked at the left edge. */
    public static boolean isNearLeft = true;
    /** A message waits on the ball; textMsg holds it. */
    public static boolean isMsg = false;
    public static SuspensionEvent textMsg;

    private static RoundView roundView;
    private RoundWindowSmallView smallView;
    /**
     * Window manager of the activity that received the ball; closeRoundView removes the view
     * through this same manager.
     */
    private WindowManager windowManager;

    public static RoundView getInstance() {
        if (roundView == null) {
            roundView = new RoundView();
            // Registration happens only here, on first creation, so the instance receives events
            // for as long as the process lives.
            EventBus.getDefault().register(roundView);
        }
        return roundView;
    }

    public void showRoundView(Activity activity) {
        // Only one ball exists at a time; a second call, even for another activity, does nothing
        // until closeRoundView clears smallView.
        if (smallView != null) {
            return;
        }
        windowManager = activity.getWindowManager();
        smallView = new RoundWindowSmallView(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = 0;
        // Starts at the left edge, a third of the way down; on a 1920-pixel-tall display y is 640.
        params.y = activity.getResources().getDisplayMetrics().heightPixels / 3;
        smallView.setParams(params);
        windowManager.addView(smallView, params);
        smallView.setVisibilityState(View.VISIBLE);
    }

    public void closeRoundView(Activity activity) {
        if (smallView == null) {
            return;
        }
        smallView.stopDelayed();
        try {
            windowManager.removeView(smallView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when removal failed, so the next showRoundView builds a fresh view.
        smallView = null;
    }

    public void hideRoundMsg() {
        if (smallView != null) {
            smallView.hideRoundMsg();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuspensionEvent(SuspensionEvent event) {
        isMsg = true;
        textMsg = event;
        if (smallView != null) {
            smallView.showRoundMsg(event);
        }
    }
}
