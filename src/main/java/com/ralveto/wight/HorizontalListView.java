/*
 * AdapterView that lays its adapter's items out in one row and scrolls by laying them out again at
 * a new offset. The gesture detector's listener is built from HorizontalListViewGestures with this
 * view, and onDown and onFling are package-private hooks that stop or start the Scroller. Each
 * onLayout copies the scroller's position into nextX, clamps it, rebuilds the visible children
 * and, while a fling is still running, posts another layout. Selection is not supported:
 * getSelectedView returns null and setSelection does nothing.
 */
package com.ralveto.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out left to right; dragging and flinging scroll it (HorizontalListViewGestures).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Index of the item just left of the first child shown. */
    int leftViewIndex = -1;
    /** Scroll position wanted by the next layout. */
    int nextX;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    OnItemSelectedListener onItemSelectedListener;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListViewGestures(this));
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // A new adapter always starts scrolled to the left edge.
        nextX = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    boolean onDown(MotionEvent e) {
        // Touching down stops a running fling at its current position.
        scroller.forceFinished(true);
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Starts from the current offset with the velocity negated, so a leftward swipe
            // (negative velocityX) increases nextX. The upper bound is unlimited here, and
            // onLayout clamps the result.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, Integer.MAX_VALUE, 0, 0);
        }
        requestLayout();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // Children see the event first, then the gesture detector sees every event as well; it
        // counts as handled if either one handled it.
        return gestureDetector.onTouchEvent(ev) || handled;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every pass drops all children and builds them anew from the adapter; getView receives
        // null, so no view is reused.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        int height = bottom - top;
        int width = right - left;
        // Measure all items to clamp the scroll, then lay out the visible ones.
        int total = 0;
        // Every item is created and measured on each pass, because the total width is needed to
        // clamp the scroll.
        int[] widths = new int[adapter.getCount()];
        View[] views = new View[widths.length];
        for (int i = 0; i < widths.length; i++) {
            views[i] = adapter.getView(i, null, this);
            views[i].measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            widths[i] = views[i].getMeasuredWidth();
            total += widths[i];
        }
        // Clamps nextX to 0..total-width, or to 0 when the items fit. Example: total 1000, width
        // 400, nextX 900 gives 600.
        nextX = Math.max(0, Math.min(nextX, Math.max(0, total - width)));
        int x = -nextX;
        leftViewIndex = -1;
        for (int i = 0; i < views.length; i++) {
            // An item ending at or before the left edge is off-screen; the last such index becomes
            // leftViewIndex, and it stays -1 if there is none.
            if (x + widths[i] <= 0) {
                leftViewIndex = i;
            } else if (x < width) {
                LayoutParams params = views[i].getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(views[i], -1, params, true);
                // Items are top-aligned at their measured height, which is at most the view's
                // height.
                views[i].layout(x, 0, x + widths[i], views[i].getMeasuredHeight());
            }
            x += widths[i];
        }
        // While a fling is still running, another layout is queued so the next pass moves nextX
        // along.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }
}
