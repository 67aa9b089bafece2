/*
 * Handler that docks the floating button half-hidden at its edge. It acts only on message 100
 * while a hide is pending, and it clears that flag first, so repeated timer ticks do nothing until
 * scheduleHide sets it again. It shows the half icon for the current side and moves the red dot to
 * that side. It then marks the view docked, dims it to 60% opacity and reapplies the side gravity.
 */
package com.ralveto.module.point;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;

class FloatViewHandler extends Handler {

    final FloatViewV2 host;

    FloatViewHandler(FloatViewV2 host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100 && host.isHidePending) {
            host.isHidePending = false;

            if (host.isOnRight) {
                host.setIconImage("cf_float_half_right");
                FrameLayout.LayoutParams redPointLayoutParams =
                        (FrameLayout.LayoutParams) host.redDotView.getLayoutParams();
                redPointLayoutParams.gravity = Gravity.RIGHT;
                host.redDotView.setLayoutParams(redPointLayoutParams);
            } else {
                host.setIconImage("cf_float_half");
                FrameLayout.LayoutParams redPointLayoutParams =
                        (FrameLayout.LayoutParams) host.redDotView.getLayoutParams();
                redPointLayoutParams.gravity = Gravity.LEFT;
                host.redDotView.setLayoutParams(redPointLayoutParams);
            }

            host.isEdgeDocked = true;
            host.setAlpha(0.6f);
            host.floatView.setAlpha(0.6f);
            host.floatView.invalidate();
            host.applyGravity(host.isOnRight);
        }
        super.handleMessage(msg);
    }

}
