/*
 * Clips ImageView's normal drawing to a rounded rectangle covering the whole view. The path is
 * rebuilt on every draw, so a size change needs no extra handling, and setCornerRadius only
 * redraws.
 */
package com.dorrobex.uilistbook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image inside a rectangle with rounded corners.
 */
public class RoundedImageView extends ImageView {

    /**
     * The radius defaults to 0, which gives square corners until setCornerRadius is called.
     */
    private float mCornerRadius;
    private final Path mClip = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The corner radius in pixels. */
    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mClip.addRoundRect(0, 0, getWidth(), getHeight(), mCornerRadius, mCornerRadius, Path.Direction.CW);
        // save and restore keep the clip from affecting anything drawn on this canvas after the
        // view.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
