/*
 * Wraps a contacts list adapter so each row's view sits inside a SwipeMenuLayout next to a menu
 * view built from that contact's right-button JSON config. getView either builds a new layout
 * around freshly created content or refreshes a recycled one, closing it and swapping in a newly
 * built menu. Data, observer and view-type calls pass straight to the wrapped adapter. Menu clicks
 * arrive through onItemClick and go to a listener set with setOnSwipeItemClickListener. The
 * wrapped adapter must be a ContactsListAdapter, and its contact list must line up position for
 * position with its rows.
 */
package com.dorrobex.uilistbook.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.dorrobex.uilistbook.Contact;
import com.dorrobex.uilistbook.ContactsListAdapter;
import com.dorrobex.uilistbook.ItemStyle;
import com.dorrobex.uilistbook.ViewHolder;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.List;

import org.json.JSONObject;

public class SwipeMenuAdapter extends BaseAdapter implements
        SwipeMenuView.OnSwipeItemClickListener {

    private Context mContext;
    private ListAdapter mAdapter;
    private ItemStyle mItemStyle;
    private List<Contact> mContacts;

    public SwipeMenuAdapter(Context context, ListAdapter adapter, ItemStyle itemStyle) {
        mAdapter = adapter;
        mContext = context;
        mItemStyle = itemStyle;
        // The cast throws ClassCastException for any other ListAdapter; the list is fetched once
        // and then indexed directly by row position in getView.
        mContacts = ((ContactsListAdapter) mAdapter).getContactList();
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Position 0 reports no item here, and getItemId gives -1 for it, even though getCount
        // still includes that row.
        if (position == 0) {
            return null;
        }
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        if (position == 0) {
            return -1;
        }
        return mAdapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SwipeMenuLayout layout;
        // No recycled view, so the wrapped adapter creates the content; its tag must be a
        // ViewHolder whose index view carries a Boolean tag.
        if (convertView == null) {
            View contentView = mAdapter.getView(position, convertView, parent);
            ViewHolder holder = (ViewHolder) contentView.getTag();
            SwipeMenu menu = new SwipeMenu(mContext);
            menu.setViewType(getItemViewType(position));
            Contact contact = mContacts.get(position);
            if (contact.getRightBtns() != null) {
                menusAdd(contact, menu);
            }
            SwipeMenuView menuView = new SwipeMenuView(menu,
                    (SwipeMenuListView) parent);
            menuView.setOnSwipeItemClickListener(this);
            SwipeMenuListView listView = (SwipeMenuListView) parent;
            layout = new SwipeMenuLayout(contentView, menuView,
                    listView.getCloseInterpolator(),
                    listView.getOpenInterpolator());
            layout.setPosition(position);
            menuView.setHasIndex((Boolean) holder.index.getTag());
            // Checked after the holder's flag so that hiding group headers always wins and the
            // menu gets no index.
            if (mItemStyle.isHideGroupHeader) {
                menuView.setHasIndex(false);
            }
        } else {
            layout = (SwipeMenuLayout) convertView;
            ViewHolder holder = (ViewHolder) layout.getContentView().getTag();
            // Closing first stops a menu left open on the row's previous position from showing on
            // the new one; the new position is what later clicks report.
            layout.closeMenu();
            layout.setPosition(position);
            // The return value is ignored, so the wrapped adapter must bind into the passed
            // content view rather than return a different one.
            mAdapter.getView(position, layout.getContentView(),
                    parent);
            Contact contact = mContacts.get(position);
            // A contact without buttons gets an empty menu, so the recycled row drops the old ones.
            SwipeMenu menu = new SwipeMenu(mContext);
            menu.setViewType(getItemViewType(position));
            if (contact.getRightBtns() != null) {
                menusAdd(contact, menu);
            }
            layout.getMenuView().setMenus(menu);
            layout.getMenuView().setHasIndex((Boolean) holder.index.getTag());
            if (mItemStyle.isHideGroupHeader) {
                layout.getMenuView().setHasIndex(false);
            }
        }
        // Other adapters leave the layout's swipe setting unchanged.
        if (mAdapter instanceof BaseSwipListAdapter) {
            layout.setSwipEnable(((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position));
        }
        return layout;
    }

    // Builds one menu item per entry of the contact's right button config.
    private void menusAdd(Contact contact, SwipeMenu menu) {
        for (int i = 0; i < contact.getRightBtns().length(); i++) {
            JSONObject obj = contact.getRightBtns().optJSONObject(i);
            SwipeMenuItem item = new SwipeMenuItem(mContext);
            // Missing keys fall back to defaults: background "#388e8e", width 70 dp converted to
            // pixels, title colour "#ffffff", title size 10, icon width 20 dp.
            item.setBackground(new ColorDrawable(UZUtility.parseCssColor(obj.optString("bgColor", "#388e8e"))));
            item.setWidth(UZUtility.dipToPix(obj.optInt("width", 70)));
            item.setTitle(obj.optString("title"));
            item.setTitleColor(UZUtility.parseCssColor(obj.optString("titleColor", "#ffffff")));
            item.setTitleSize(obj.optInt("titleSize", 10));
            item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            item.setIcon(obj.optString("icon"));
            item.setIconWidth(UZUtility.dipToPix(obj.optInt("iconWidth", 20)));
            // Every item gets the same parent background, taken from the item style's header
            // colour.
            item.setParentBg(UZUtility.parseCssColor(mItemStyle.headerBg));
            menu.addMenuItem(item);
        }
    }

    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        // The position comes from the menu view, which the layout updates on reuse; with no
        // listener set the click is dropped.
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go to the wrapped adapter, so its data-change notifications reach the list
        // directly.
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // Passing view types through keeps recycling within rows of the same type, and the menus
        // built in getView carry that type.
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }

    public void createMenu(SwipeMenuView view, Contact contact) {}

    /**
     * Null until setOnSwipeItemClickListener is called; onItemClick checks for that.
     */
    private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener;

    public void setOnSwipeItemClickListener(SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
}
