/*
 * Wraps ListView so that the positions it reports and takes count only the adapter's rows, leaving
 * out header and footer rows. The constructor installs the list's single platform scroll listener.
 * On each scroll that listener first hands the raw positions to the onScrolled hook for
 * subclasses. It then converts them and passes them to any listener stored through the overloaded
 * setOnScrollListener.
 */
package com.dorrobex.uilistbook.zrclistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The scrolling list. The positions it reports and takes are the adapter's: header and footer
 * rows are left out.
 */
public class ZrcAbsListView extends ListView {

    public interface OnScrollListener {
        void onScrollStateChanged(ZrcAbsListView view, int scrollState);

        void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private OnScrollListener mScrollListener;

    public ZrcAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering through super makes this the platform listener; the public
        // setOnScrollListener below takes the list's own interface and only stores it.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(ZrcAbsListView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScrolled runs before the null check, so subclasses see every scroll even when
                // no listener is set.
                onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
                if (mScrollListener != null) {
                    int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
                    // With 1 header and 1 footer, totalItemCount 8 gives 6 rows; a
                    // firstVisibleItem of 0 (the header) becomes max(0, min(-1, 5)) = 0, and 7
                    // (the footer) becomes 5. With no rows, min gives -1 and max lifts it to 0.
                    int first = Math.max(0, Math.min(firstVisibleItem - getHeaderViewsCount(), rows - 1));
                    mScrollListener.onScroll(ZrcAbsListView.this, first, visibleItemCount, rows);
                }
            }
        });
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /** Called on every scroll with the list's own positions, header and footer rows included. */
    protected void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void setSelection(int position) {
        // Shifted by the header count, position 0 lands on the first adapter row below any header.
        super.setSelection(position + getHeaderViewsCount());
    }
}
