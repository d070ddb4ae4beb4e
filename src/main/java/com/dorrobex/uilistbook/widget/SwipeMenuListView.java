/*
 * Adds swipe menus to ZrcListView. setAdapter wraps the given adapter in a SwipeMenuAdapter and
 * routes menu clicks through the listener set here. Touch handling tracks two rows: mTouchLayout,
 * the row under the current gesture, and mOpenLayout, the row left open. A down on any other row
 * closes the open one. Once a move is mostly horizontal and past the touch slop, the list takes
 * the gesture and drags the row. On release, the row animates open if more than half its menu
 * shows, and closed otherwise.
 */
package com.dorrobex.uilistbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ListAdapter;

import com.dorrobex.uilistbook.ItemStyle;
import com.dorrobex.uilistbook.zrclistview.ZrcListView;

/**
 * A list whose rows open their swipe menu on a horizontal drag, one row at a time. A vertical drag
 * scrolls, and a tap with no drag is an item click.
 */
public class SwipeMenuListView extends ZrcListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final Interpolator mOpenInterpolator = new DecelerateInterpolator();
    private final Interpolator mCloseInterpolator = new AccelerateInterpolator();
    private OnMenuItemClickListener mMenuItemClickListener;
    private SwipeMenuLayout mTouchLayout;
    private SwipeMenuLayout mOpenLayout;
    private float mStartOffset;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter, ItemStyle itemStyle) {
        SwipeMenuAdapter menuAdapter = new SwipeMenuAdapter(getContext(), adapter, itemStyle);
        menuAdapter.setOnSwipeItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // With no listener, keepOpen is false, so a tap on a menu button always closes the
                // menu.
                boolean keepOpen = mMenuItemClickListener != null
                        && mMenuItemClickListener.onMenuItemClick(position, menu, index);
                if (!keepOpen) {
                    closeOpenMenu();
                }
                return keepOpen;
            }
        });
        super.setAdapter(menuAdapter);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    public Interpolator getOpenInterpolator() {
        return mOpenInterpolator;
    }

    public Interpolator getCloseInterpolator() {
        return mCloseInterpolator;
    }

    private void closeOpenMenu() {
        if (mOpenLayout != null) {
            mOpenLayout.smoothSlide(false);
            // Cleared at once so that later calls do nothing while the row animates shut.
            mOpenLayout = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mSwiping = false;
            // pointToPosition gives an adapter position, and subtracting the first visible
            // position turns it into a child index. A touch off every row gives -1, getChildAt
            // returns null for that index, and mTouchLayout becomes null.
            View row = getChildAt(pointToPosition((int) ev.getX(), (int) ev.getY()) - getFirstVisiblePosition());
            mTouchLayout = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
            if (mOpenLayout != mTouchLayout) {
                closeOpenMenu();
            }
            // The drag continues from wherever the row already is, so an open row can be dragged
            // shut.
            mStartOffset = mTouchLayout == null ? 0 : mTouchLayout.getOffset();
        }
        // Once startsSwipe sees a horizontal move, intercepting sends the rest of the gesture to
        // this onTouchEvent instead of to the row's children.
        return startsSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        // With a 16px slop, dx 30 and dy 10 starts a swipe, while dx 30 and dy 40 is left to
        // scrolling.
        return mTouchLayout != null && mTouchLayout.canSwipe() && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwiping && startsSwipe(ev)) {
            mSwiping = true;
            // From here on the gesture is a row drag and stops going to the list's own handling
            // until it ends.
            cancelListTouch(ev);
        }
        if (!mSwiping) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Dragging left makes mDownX minus x positive, which opens the menu: a closed row
            // dragged from 300 to 220 gets offset 80.
            mTouchLayout.swipe(mStartOffset + mDownX - ev.getX());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mSwiping = false;
            // With a 150px menu, releasing at an offset of 80 opens the menu and releasing at 75
            // closes it.
            boolean open = mTouchLayout.getOffset() > mTouchLayout.getMenuView().getWidth() / 2f;
            mTouchLayout.smoothSlide(open);
            mOpenLayout = open ? mTouchLayout : null;
        }
        return true;
    }
}
