/*
 * A view that draws one icon and, on a tap, opens a PopupWindow holding the other entries in a row
 * just to its left. The popup's existence is the expanded state: the click handler dismisses it if
 * present and builds it otherwise, onDismiss sets it back to null, and onDraw picks the select
 * bitmap while it exists. The listener hears onExpand after the popup is shown,
 * onButtonClicked(index) before an entry's tap dismisses it, and onCollapse on every dismissal,
 * including a tap outside.
 */
package com.dorrobex.uilistbook.expandableButton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A round button that shows entry 0 of its button datas. A tap expands it: entries 1..n open in a
 * row to its left, and a tap on one reports it and collapses the button again.
 */
public class AllAngleExpandableButton extends View {

    private List<ButtonData> mButtonDatas = new ArrayList<ButtonData>();
    private Bitmap mNormalBitmap;
    private Bitmap mSelectBitmap;
    private ButtonEventListener mListener;
    private PopupWindow mPopup;

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One tap handler toggles: it collapses when expanded and expands when collapsed.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopup != null) {
                    mPopup.dismiss();
                } else {
                    expand();
                }
            }
        });
    }

    public void setButtonDatas(List<ButtonData> buttonDatas) {
        mButtonDatas = buttonDatas;
        invalidate();
    }

    public void setNormalBitmap(Bitmap bitmap) {
        mNormalBitmap = bitmap;
        invalidate();
    }

    public void setSelectBitmap(Bitmap bitmap) {
        mSelectBitmap = bitmap;
        invalidate();
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        mListener = listener;
    }

    /**
     * Entries are built fresh on every expand, so changes made through setButtonDatas show up the
     * next time the button opens.
     */
    private void expand() {
        LinearLayout entries = new LinearLayout(getContext());
        for (int i = 1; i < mButtonDatas.size(); i++) {
            final int index = i;
            ImageView entry = new ImageView(getContext());
            int padding = mButtonDatas.get(i).getIconPadding();
            entry.setPadding(padding, padding, padding, padding);
            entry.setImageDrawable(mButtonDatas.get(i).getIcon());
            entry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onButtonClicked(index);
                    }
                    // Dismissing runs onDismiss, which clears mPopup, redraws and reports
                    // onCollapse, so this handler needs no cleanup of its own.
                    mPopup.dismiss();
                }
            });
            // Each entry takes this button's own size, so a 40px button with 4 datas gives 3
            // entries in a 120px-wide popup.
            entries.addView(entry, new LinearLayout.LayoutParams(getWidth(), getHeight()));
        }
        mPopup = new PopupWindow(entries, getWidth() * (mButtonDatas.size() - 1), getHeight(), true);
        // With the popup focusable, touches outside it go to the popup and dismiss it rather than
        // reaching the list.
        mPopup.setOutsideTouchable(true);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopup = null;
                invalidate();
                if (mListener != null) {
                    mListener.onCollapse();
                }
            }
        });
        // The x offset of minus the popup's width puts its right edge on this view's left edge,
        // and minus the height lifts it from below the anchor into the same row.
        mPopup.showAsDropDown(this, -mPopup.getWidth(), -getHeight());
        invalidate();
        if (mListener != null) {
            mListener.onExpand();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bitmaps take priority over entry 0's icon. While expanded, the select bitmap is used if
        // set, otherwise the normal one. With no bitmap, entry 0's icon is drawn inset by its
        // padding, and nothing is drawn when there are no datas.
        Bitmap bitmap = mPopup != null && mSelectBitmap != null ? mSelectBitmap : mNormalBitmap;
        Drawable icon = bitmap != null ? new BitmapDrawable(getResources(), bitmap)
                : mButtonDatas.isEmpty() ? null : mButtonDatas.get(0).getIcon();
        if (icon != null) {
            int padding = bitmap != null ? 0 : mButtonDatas.get(0).getIconPadding();
            icon.setBounds(padding, padding, getWidth() - padding, getHeight() - padding);
            icon.draw(canvas);
        }
    }
}
