/*
 * A WebView whose drawing is clipped to a rounded rectangle with an 8dp corner radius.
 * onSizeChanged records the view's size, and onDraw uses that size to build the clip before
 * drawing the page.
 */
package com.game.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.game.sdk.utils.WindowUtil;

/**
 * WebView clipped to rounded corners
 */


public class CircleWebView extends WebView {
    private Context context;
    private int width ;
    private int height ;
    /**
     * 实例化WebView
     * @param context
     */
    public CircleWebView(Context context) {
        super(context);
        this.initialize(context);

    }

    /**
     * 实例化WebView
     * @param context
     * @param attrs
     */
    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);
    }

    /**
     * 实例化WebView
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public CircleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(context);
    }

    /**
     * 初始化相关信息
     * @param context
     */
    private void initialize(Context context){
        this.context = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        // Cached so onDraw can build the clip rectangle without measuring again, since these
        // fields start at 0 until the first size change.
        width = w;
        height = h;
        super.onSizeChanged(w, h, ow, oh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int Radius = WindowUtil.dp2px(context,8.0F);
        Path path = new Path();
        // The rectangle is shifted by the scroll offset so the clip follows the visible viewport.
        // For example, with scrollY 300 and height 500, it spans y 300 to 800.
        path.addRoundRect(new RectF(getScrollX(), getScrollY(), getScrollX() + width, getScrollY() + height),Radius,Radius, Path.Direction.CW);
        // The clip must be set before super.onDraw, or the page content would draw with square
        // corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
