/*
 * Describes how one swipe button looks; SwipeMenuView.setMenus reads it to build the button. Every
 * value is a plain field except the icon, which setIcon loads at once as a Bitmap from a script
 * path. Width, height and icon width go straight into layout params, so they are in pixels.
 */
package com.dorrobex.uilistbook.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dorrobex.uilistbook.BaseBookModule;
import com.uzmap.pkg.uzkit.UZUtility;

/**
 * One swipe button: its background, size, icon and title.
 */
public class SwipeMenuItem {

    private Drawable background;
    private int width;
    private int height;
    private String title;
    /**
     * An ARGB colour int passed to TextView.setTextColor.
     */
    private int titleColor;
    /**
     * Passed to TextView.setTextSize, so it is in sp, not pixels.
     */
    private int titleSize;
    private Bitmap icon;
    private int iconWidth;
    /**
     * Colours the whole menu behind its buttons; when a menu has several items, the last item's
     * value is the one that shows.
     */
    private int parentBg;

    /**
     * The context is not kept; every value comes later through the setters.
     */
    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() { return background; }
    public void setBackground(Drawable background) { this.background = background; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public Bitmap getIcon() { return icon; }
    public int getIconWidth() { return iconWidth; }
    public void setIconWidth(int iconWidth) { this.iconWidth = iconWidth; }
    public int getParentBg() { return parentBg; }
    public void setParentBg(int parentBg) { this.parentBg = parentBg; }

    /** The path as the script gave it, resolved like the module's other images. */
    public void setIcon(String path) {
        // BaseBookModule.uzModule must be set before any icon is set, since the path is resolved
        // through it.
        icon = UZUtility.getLocalImage(BaseBookModule.uzModule.makeRealPath(path));
    }
}
