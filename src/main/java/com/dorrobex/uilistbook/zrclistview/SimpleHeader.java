/*
 * Keeps the header's text in step with the pull. pull shows a hint chosen by comparing the visible
 * height with the content height, and slideBack animates the visible height down to 0 through
 * pull. loading fixes the height at the full content height and shows the loading image. mText,
 * mImage, mContentHeight and setVisibleHeight come from StatusView.
 */
package com.dorrobex.uilistbook.zrclistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * The pull-to-refresh header: the refresh hint while pulled, the up hint once pulled past its
 * height, and the loading hint with the loading image while refreshing.
 */
public class SimpleHeader extends StatusView {

    /**
     * Hints stay empty until they are set, so a header that was never configured shows no text.
     */
    private String mRefreshHint = "";
    private String mUpHint = "";
    private String mLoadingHint = "";

    public SimpleHeader(Context context) {
        super(context);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    public void setRefreshHint(String hint) {
        mRefreshHint = hint;
    }

    public void setUpHint(String hint) {
        mUpHint = hint;
    }

    public void setLoadingHint(String hint) {
        mLoadingHint = hint;
    }

    public void setRefBitmap(Bitmap bitmap) {
        mImage.setImageBitmap(bitmap);
    }

    void pull(int height) {
        setVisibleHeight(height);
        // The image stays hidden while pulling and only appears during loading.
        mImage.setVisibility(GONE);
        // With a 60px content height, pull(45) shows the refresh hint, and pull(60) or more shows
        // the up hint.
        mText.setText(height >= mContentHeight ? mUpHint : mRefreshHint);
    }

    void slideBack() {
        // Every frame goes through pull, so the text switches back from the up hint once the
        // header shrinks below its content height.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pull((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    void loading() {
        setVisibleHeight(mContentHeight);
        mImage.setVisibility(VISIBLE);
        mText.setText(mLoadingHint);
    }
}
