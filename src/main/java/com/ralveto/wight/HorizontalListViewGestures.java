/*
 * Gesture listener for HorizontalListView. It forwards down and fling events to the list and turns
 * scroll distance into a pending horizontal offset. It maps long presses and confirmed taps to the
 * child under the finger. A child index converts to an adapter position by adding leftViewIndex +
 * 1.
 */
package com.ralveto.wight;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListViewGestures extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    HorizontalListViewGestures(HorizontalListView listView) {
        this.listView = listView;
    }

    /**
     * The hit test is done in screen coordinates: the child's on-screen rectangle is compared with
     * the event's raw coordinates, so no conversion between the list's and the child's local
     * frames is needed. Rect.contains excludes the right and bottom edges.
     */
    private boolean isInsideView(MotionEvent e, View v) {
        Rect r = new Rect();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int right = left + v.getWidth();
        int top = location[1];
        int bottom = top + v.getHeight();
        r.set(left, top, right, bottom);
        return  r.contains((int)e.getRawX(), (int)e.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return this.listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Worked example: with leftViewIndex 4, the third child (i = 2) reports adapter position 7
        // and that item's id. Because of the break, only the first child containing the point is
        // reported.
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.listView.getChildAt(i);
            if (isInsideView(e, child)) {
                if(this.listView.onItemLongClickListener != null){
                    AdapterView.OnItemLongClickListener listener = this.listView.onItemLongClickListener;
                    listener.onItemLongClick(this.listView, child,
                            this.listView.leftViewIndex + 1 + i,
                            this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                break;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scroll distance accumulates into nextX while holding the list's monitor. The float is
        // truncated to int on each event, so fractions of a pixel are dropped. requestLayout then
        // asks for a new layout pass.
        synchronized (this.listView) {
            this.listView.nextX += (int) distanceX;
        }
        this.listView.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Both the click listener and the selected listener fire for the tapped child, click
        // first. The method returns true even when no child was hit, so the tap is always
        // consumed.
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View child = this.listView.getChildAt(i);
            if (isInsideView(e, child)) {
                if (this.listView.onItemClickListener != null) {
                    AdapterView.OnItemClickListener listener = this.listView.onItemClickListener;
                    listener.onItemClick(this.listView, child,
                            this.listView.leftViewIndex + 1 + i,
                            this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                if (this.listView.onItemSelectedListener != null) {
                    AdapterView.OnItemSelectedListener listener = this.listView.onItemSelectedListener;
                    listener.onItemSelected(this.listView, child,
                            this.listView.leftViewIndex + 1 + i,
                            this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                break;
            }
        }
        return true;
    }
}
