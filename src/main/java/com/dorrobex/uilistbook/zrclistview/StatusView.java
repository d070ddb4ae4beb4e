package com.dorrobex.uilistbook.zrclistview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row that SimpleHeader and SimpleFooter share: an image and a text, centred, in a list row
 * whose height the list sets; at 0 it is hidden.
 */
abstract class StatusView extends LinearLayout {

    protected final ImageView mImage;
    protected final TextView mText;
    /** The height at which the image and the text show whole. */
    final int mContentHeight;
    private int mVisibleHeight;

    StatusView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mContentHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mImage = new ImageView(context);
        addView(mImage, new LayoutParams(mContentHeight / 2, mContentHeight / 2));
        mText = new TextView(context);
        addView(mText);
    }

    void setVisibleHeight(int height) {
        mVisibleHeight = Math.max(height, 0);
        requestLayout();
    }

    int getVisibleHeight() {
        return mVisibleHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mVisibleHeight, MeasureSpec.EXACTLY));
    }
}
