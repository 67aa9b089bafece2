/*
 * Spinner view that draws a white 270-degree stroked arc and turns it 30 degrees every 80 ms while
 * running. startAnimation and stopAnimation set the running flag and post or remove the tick.
 * Detaching from the window calls stopAnimation, so a removed view stops rescheduling itself.
 */
package com.ralveto.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: an arc that turns while the animation runs.
 */
public class ClockView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean running;
    private int angle;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // The modulo keeps the start angle between 0 and 330; after 330 comes 0, which
                // gives one full turn every 12 ticks, about 960 ms.
                angle = (angle + 30) % 360;
                invalidate();
                postDelayed(this, 80);
            }
        }
    };

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void startAnimation() {
        running = true;
        // Removing any pending tick first keeps repeated starts from queuing two loops, which
        // would double the speed.
        removeCallbacks(tick);
        post(tick);
    }

    public void stopAnimation() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the thick arc inside the view's edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
    }
}
