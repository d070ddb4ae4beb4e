/*
 * A horizontal LinearLayout with one clickable button per SwipeMenuItem, each a vertical stack of
 * an optional icon above an optional title. A tap reports the button's index in the menu to the
 * listener set here. The view also carries the row position set through
 * SwipeMenuLayout.setPosition and a flag that SwipeMenuLayout reads to drop the menu below the
 * row's section letter.
 */
package com.dorrobex.uilistbook.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The buttons of a SwipeMenu side by side, on the items' parent background.
 */
public class SwipeMenuView extends LinearLayout {

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

    private SwipeMenu mMenu;
    private OnSwipeItemClickListener mListener;
    private int mPosition;
    private boolean mHasIndex;

    public SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
        super(menu.getContext());
        setMenus(menu);
    }

    public void setMenus(SwipeMenu menu) {
        mMenu = menu;
        // Clearing first lets a recycled view be rebound to another menu without keeping the old
        // buttons.
        removeAllViews();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            SwipeMenuItem item = items.get(i);
            LinearLayout button = new LinearLayout(getContext());
            button.setOrientation(VERTICAL);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.getBackground());
            // mListener and mMenu are read at tap time, so a listener set after setMenus still
            // hears taps, and a rebound view reports its new menu.
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(SwipeMenuView.this, mMenu, index);
                    }
                }
            });
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageBitmap(item.getIcon());
                button.addView(icon, new LayoutParams(item.getIconWidth(), item.getIconWidth()));
            }
            // An item with neither icon nor title still gives an empty button that takes its width
            // and receives taps.
            if (!TextUtils.isEmpty(item.getTitle())) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setTextColor(item.getTitleColor());
                title.setTextSize(item.getTitleSize());
                button.addView(title);
            }
            // Widths are in pixels. Since the menu is measured with unspecified width, its total
            // width, and so the distance a swipe can travel, is the sum of its buttons' widths.
            addView(button, new LayoutParams(item.getWidth(), item.getHeight()));
            // Set inside the loop, so the last item's parentBg colours the menu, and with no items
            // the background is left unchanged.
            setBackgroundColor(item.getParentBg());
        }
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        mListener = listener;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /** While the row shows its section letter, the menu sits below that letter. */
    public void setHasIndex(boolean hasIndex) {
        mHasIndex = hasIndex;
        // Requests a new layout because SwipeMenuLayout measures the menu shorter by the letter's
        // height while this flag is set.
        requestLayout();
    }

    boolean hasIndex() {
        return mHasIndex;
    }
}
