/*
 * Adds two gestures to the list. Dragging down from the top pulls a SimpleHeader open, and
 * releasing it past its content height starts a refresh. Scrolling the footer into view while
 * load-more is armed shows a SimpleFooter and starts a load. dispatchTouchEvent records where the
 * gesture went down; onInterceptTouchEvent and onTouchEvent then both ask startsPull when a
 * downward drag becomes a pull. mRefreshing blocks new pulls until setRefreshSuccess, and
 * mLoadArmed is set by startLoadMore and cleared when a load starts or by stopLoadMore.
 */
package com.dorrobex.uilistbook.zrclistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

/**
 * A list with pull-to-refresh at its top (setHeadable) and load-more at its end (setFootable).
 */
public class ZrcListView extends ZrcAbsListView {

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    public interface OnStartListener {
        void onStart();
    }

    /**
     * Scaled system touch slop in pixels; a downward move must exceed it before a pull starts.
     */
    protected final int mTouchSlop;
    /**
     * Set on DOWN in dispatchTouchEvent, before intercept or any child sees the event, so every
     * later move of the gesture is measured from here.
     */
    protected float mDownX;
    protected float mDownY;
    private SimpleHeader mHeader;
    private SimpleFooter mFooter;
    private OnStartListener mRefreshListener;
    private OnStartListener mLoadMoreListener;
    /**
     * Starts true and is changed only from outside; while false, startsPull refuses every pull.
     */
    private boolean mScrolledTop = true;
    /**
     * True from the event that starts a pull until its UP or CANCEL; while true, onTouchEvent
     * handles events itself and the list neither scrolls nor clicks.
     */
    private boolean mPulling;
    /**
     * Set when a released pull starts a refresh and cleared only by setRefreshSuccess, so no
     * second pull can begin in between.
     */
    private boolean mRefreshing;
    /**
     * Armed by startLoadMore and disarmed by onScrolled when it fires, so each arming yields at
     * most one load-more start.
     */
    private boolean mLoadArmed;

    public ZrcListView(Context context) {
        this(context, null);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the header count so the listener gets adapter positions: with one
                // header added, the first data row reports 0.
                listener.onItemClick(ZrcListView.this, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    public void setHeadable(SimpleHeader header) {
        // Removing the old header first keeps a single pull header attached; it is added as not
        // selectable, so it takes no clicks.
        if (mHeader != null) {
            removeHeaderView(mHeader);
        }
        mHeader = header;
        addHeaderView(header, null, false);
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        mRefreshListener = listener;
    }

    public void setRefreshSuccess() {
        mRefreshing = false;
        // Folding the header to height 0 with mRefreshing cleared lets a new pull start.
        if (mHeader != null) {
            mHeader.pull(0);
        }
    }

    public void setFootable(SimpleFooter footer) {
        if (mFooter != null) {
            removeFooterView(mFooter);
        }
        mFooter = footer;
        addFooterView(footer, null, false);
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Only arms load-more; the footer appears and the listener runs on a later scroll that reaches
     * the end.
     */
    public void startLoadMore() {
        mLoadArmed = true;
    }

    public void stopLoadMore() {
        mLoadArmed = false;
        if (mFooter != null) {
            mFooter.setVisibleHeight(0);
        }
    }

    /** Whether the list is at its top, where a pull down starts a refresh. */
    public void setScrolledTop(boolean scrolledTop) {
        mScrolledTop = scrolledTop;
    }

    @Override
    protected void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Uses the list's own positions: 6 data rows, 1 header and 1 footer give totalItemCount 8,
        // and showing positions 2 to 7 gives 2 + 6 >= 7, so it fires.
        if (mLoadArmed && mFooter != null && firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount()) {
            // Cleared before onStart runs, so a startLoadMore made inside onStart stays in force.
            mLoadArmed = false;
            mFooter.setVisibleHeight(mFooter.mContentHeight);
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onStart();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only DOWN moves the origin; the pull distance of later events is measured from it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture from the child rows once a pull starts, so its later
        // events go to onTouchEvent.
        return startsPull(ev) || super.onInterceptTouchEvent(ev);
    }

    private boolean startsPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        // Needs a header, no refresh under way, the list marked at its top, and either no children
        // or the first child's top at or below the top padding. The move must also go down by more
        // than the slop and be steeper than it is sideways: 30 px down and 10 px across with a
        // slop of 8 qualifies.
        return mHeader != null && !mRefreshing && mScrolledTop
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop())
                && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Checked here as well as in the intercept, for moves that reach the list without a child
        // taking them first.
        if (!mPulling && startsPull(ev)) {
            mPulling = true;
            // Cancelling first stops the list from scrolling with the same drag or turning it into
            // a click.
            cancelListTouch(ev);
            // the rows may stand at the top with the empty header above them, out of the layout
            setSelectionFromTop(0, 0);
        }
        if (!mPulling) {
            return super.onTouchEvent(ev);
        }
        // Half the finger's travel from the down point becomes the header height, slop included: a
        // 200 px drag opens it 100 px.
        int height = (int) (ev.getY() - mDownY) / 2;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            mHeader.pull(height);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPulling = false;
            // Only an UP at or past the content height refreshes; a CANCEL, or a release short of
            // it, slides back.
            if (action == MotionEvent.ACTION_UP && height >= mHeader.mContentHeight) {
                mRefreshing = true;
                mHeader.loading();
                if (mRefreshListener != null) {
                    mRefreshListener.onStart();
                }
            } else {
                mHeader.slideBack();
            }
        }
        // Every event of a pull is consumed, so the list never sees the rest of the gesture.
        return true;
    }

    /** Ends the list's own handling of this gesture: it neither scrolls nor clicks on. */
    protected void cancelListTouch(MotionEvent ev) {
        // A copy is cancelled and passed to the list, so its own touch state resets while ev stays
        // unchanged for the caller.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
