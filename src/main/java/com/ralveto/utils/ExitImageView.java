/*
 * Draws the image into an off-screen bitmap, cuts rounded notches out of the top-left and
 * top-right corners with a DST_OUT paint, then copies the bitmap to the real canvas. onMeasure
 * caches the size that the corner paths need. draw reads the scroll offset on every frame, so the
 * paths sit at scrolled coordinates. The radius starts at 20 pixels and can be changed with
 * setRadius.
 */
package com.ralveto.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ExitImageView extends ImageView {
     /*
            * ExitImageView 用 DST_OUT 画笔把图片的左上角和右上角裁成圆角。
        */
    private float radius = 20f;
    /**
     * Cached by onMeasure and read by draw and the corner helpers.
     */
    private int width, height;
    private int scrollX,scrollY;
    /**
     * With DST_OUT, the pixels under the opaque white path are erased rather than painted over.
     */
    private Paint cornerPaint;
    private Paint clearPaint;

    public ExitImageView(Context context) {
        this(context,null);
    }

    public ExitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));


        clearPaint = new Paint();
        // No xfermode means normal source-over blending when the finished bitmap is copied.
        clearPaint.setXfermode(null);
    }

    /**
     * The path runs along the edge to the corner point, out to the arc start, then round a quarter
     * circle of the 2×radius box. What it fills is the corner area outside the circle. With radius
     * 20 and no scroll, the arc runs from (20,0) to (0,20).
     */
    private void drawTopLeftCorner(Canvas canvas){
        Path path = new Path();
        path.moveTo(scrollX, radius);
        path.lineTo(scrollX, scrollY);
        path.lineTo(radius, scrollY);
        path.arcTo(new RectF(scrollX, scrollY, scrollX + radius * 2, scrollY + radius * 2), -90, -90);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Mirror of the top-left shape for the bottom-left corner, with the arc sweeping from 90 to
     * 180 degrees.
     */
    private void drawBottomLeftCorner(Canvas canvas){
        Path path = new Path();
        path.moveTo(scrollX, scrollY + height - radius);
        path.lineTo(scrollX, scrollY + height);
        path.lineTo(scrollX + radius, scrollY + height);

        path.arcTo(new RectF(scrollX, scrollY + height - radius * 2, scrollX + radius * 2, scrollY + height), 90, 90);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Bottom-right version: the arc sweeps from 0 to 90 degrees inside the box at the far corner.
     */
    private void drawBottomRightCorner(Canvas canvas){
        Path path = new Path();
        path.moveTo(scrollX + width - radius, scrollY + height);
        path.lineTo(scrollX + width, scrollY + height);
        path.lineTo(scrollX + width, scrollY + height - radius);

        path.arcTo(new RectF(scrollX + width - radius * 2, scrollY + height - radius * 2, scrollX + width, scrollY + height), 0, 90);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc starts at -90 degrees, at the top edge a radius in from the right, and sweeps 90
     * degrees down to the right edge.
     */
    private void drawTopRightCorner(Canvas canvas){
        Path path = new Path();
        path.moveTo(scrollX + width, scrollY + radius);
        path.lineTo(scrollX + width, scrollY);
        path.lineTo(scrollX + width - radius, scrollY);
        path.arcTo(new RectF(scrollX + width - radius * 2, scrollY, scrollX + width, scrollY + radius * 2), -90, 90);

        path.close();

        canvas.drawPath(path, cornerPaint);
    }
    
    /**
     * The measured size must be stored before draw runs, because both the bitmap size and the
     * corner paths depend on it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        //获取滚动的偏移量。
        scrollX = getScrollX();
        scrollY = getScrollY();

        // The bitmap spans from the origin to the scrolled far edge, because the content and the
        // corner paths land at scrolled positions.
        Bitmap bitmap = Bitmap.createBitmap(scrollX + width, scrollY + height, Bitmap.Config.ARGB_8888);//申请一块内存来绘制。
        Canvas tempCanvas = new Canvas(bitmap);

        // The content must be drawn first so the corner paths have pixels to erase. Reversing the
        // order would leave the corners square.
        super.draw(tempCanvas);
        drawTopLeftCorner(tempCanvas);
        drawTopRightCorner(tempCanvas);
        canvas.drawBitmap(bitmap, 0, 0, clearPaint);
        // A new bitmap is made on every frame, so it is freed as soon as it has been copied.
        bitmap.recycle();
    }


    /**
     * Nothing is invalidated here, so the new radius shows on the next redraw.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }
}
