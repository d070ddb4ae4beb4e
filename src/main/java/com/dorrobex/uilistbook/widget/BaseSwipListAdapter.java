/*
 * Base list adapter whose rows allow swiping unless a subclass overrides it per position.
 */
package com.dorrobex.uilistbook.widget;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
