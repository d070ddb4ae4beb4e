/*
 * Stacks a row's content and its swipe menu in one FrameLayout, with the menu laid out just past
 * the right edge so it sits outside the row at rest. swipe moves both children left by the same
 * offset, clamped to the menu's width, so the menu slides in as the content slides out.
 * smoothSlide animates that offset, and closeMenu sets it to 0 at once. SwipeMenuListView drives
 * all three from touch and reads getOffset to decide where a drag ends.
 */
package com.dorrobex.uilistbook.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.dorrobex.uilistbook.ViewHolder;

/**
 * A row whose content slides left to uncover its menu at the right.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final View mContentView;
    private final SwipeMenuView mMenuView;
    private final Interpolator mCloseInterpolator;
    private final Interpolator mOpenInterpolator;
    private boolean mSwipEnable = true;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenuView = menuView;
        mCloseInterpolator = closeInterpolator;
        mOpenInterpolator = openInterpolator;
        addView(contentView);
        addView(menuView);
    }

    public View getContentView() {
        return mContentView;
    }

    public SwipeMenuView getMenuView() {
        return mMenuView;
    }

    public void setPosition(int position) {
        mMenuView.setPosition(position);
    }

    public void setSwipEnable(boolean swipEnable) {
        mSwipEnable = swipEnable;
    }

    boolean canSwipe() {
        // A row whose menu has no buttons never swipes, even with swiping enabled.
        return mSwipEnable && mMenuView.getChildCount() > 0;
    }

    float getOffset() {
        return mOffset;
    }

    /** Slides the content left by offset, between closed (0) and open (the menu's width). */
    void swipe(float offset) {
        // With a 150px menu, swipe(200) stores 150 and swipe(-20) stores 0. The stored value is
        // where later drags and slides start from.
        mOffset = Math.max(0, Math.min(offset, mMenuView.getWidth()));
        mContentView.setTranslationX(-mOffset);
        mMenuView.setTranslationX(-mOffset);
    }

    public void closeMenu() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        swipe(0);
    }

    void smoothSlide(boolean open) {
        // Cancelling first keeps a running slide from writing offsets over the new one.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so a half-open row only slides the rest of the way.
        mAnimator = ValueAnimator.ofFloat(mOffset, open ? mMenuView.getWidth() : 0);
        mAnimator.setInterpolator(open ? mOpenInterpolator : mCloseInterpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                swipe((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private int menuTop() {
        // When the menu has an index, the content's tag must be a ViewHolder; the letter's
        // measured height is then the gap above the menu.
        return mMenuView.hasIndex() ? ((ViewHolder) mContentView.getTag()).index.getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content chooses its own height; the row takes that height and the full width it is
        // offered.
        mContentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = mContentView.getMeasuredHeight();
        // The menu gets whatever width its buttons ask for and exactly the row height minus the
        // letter: a 120px row with a 40px letter gives an 80px-high menu.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height - menuTop(), MeasureSpec.EXACTLY));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
        // Spanning from width to width plus the menu width, the menu stays outside the row's
        // bounds until it is translated left.
        mMenuView.layout(width, menuTop(), width + mMenuView.getMeasuredWidth(), getMeasuredHeight());
    }
}
