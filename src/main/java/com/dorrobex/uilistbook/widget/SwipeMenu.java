/*
 * An ordered list of SwipeMenuItems plus the Context used to build their views. Items keep the
 * order in which they were added, and that order is the index SwipeMenuView reports when one is
 * tapped.
 */
package com.dorrobex.uilistbook.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons that a row's swipe uncovers.
 */
public class SwipeMenu {

    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the live list rather than a copy.
        return mItems;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }
}
