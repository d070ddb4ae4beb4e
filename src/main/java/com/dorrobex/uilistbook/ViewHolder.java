/*
 * Plain holder of public references to one row's views, filled once and kept on the row's tag, so
 * a recycled row is rebound without looking its views up again.
 */
package com.dorrobex.uilistbook;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.uilistbook.expandableButton.AllAngleExpandableButton;
import com.dorrobex.uilistbook.view.RoundedImageView;

/**
 * The views of one booklist_item row, found once by ContactsListAdapter.getView.
 */
public class ViewHolder {
    /**
     * The section letter; Example reads its visibility, and SwipeMenuLayout uses its measured
     * height to place the menu below it.
     */
    public TextView index;
    public RelativeLayout relayout_message;
    public RoundedImageView leftImageView;
    public TextView name;
    public TextView message;
    public TextView tag;
    public TextView post;
    public AllAngleExpandableButton rightImageView;
    public View v_divider;
    public TextView group;
    public TextView date;
    public RelativeLayout layout_tag;
}
