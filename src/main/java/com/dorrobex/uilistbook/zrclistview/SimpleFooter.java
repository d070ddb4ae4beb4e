package com.dorrobex.uilistbook.zrclistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * The load-more footer: its hint beside a loading mark, a circle unless a loading image is given.
 */
public class SimpleFooter extends StatusView {

    private final ShapeDrawable mCircle = new ShapeDrawable(new OvalShape());

    public SimpleFooter(Context context) {
        super(context);
        mImage.setImageDrawable(mCircle);
    }

    /** The colour of the loading mark and of the text. */
    public void setCircleColor(int color) {
        mCircle.getPaint().setColor(color);
        mText.setTextColor(color);
    }

    public void setHintText(String hint) {
        mText.setText(hint);
    }

    public void setLoadBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mImage.setImageBitmap(bitmap);
        }
    }
}
