/*
 * One entry of the expandable button: a drawable plus the padding around it in pixels, built from
 * a resource id with the padding given in dp.
 */
package com.dorrobex.uilistbook.expandableButton;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of an AllAngleExpandableButton: an icon with padding around it.
 */
public class ButtonData {
    private Drawable icon;
    private int iconPadding;

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        ButtonData data = new ButtonData();
        data.icon = context.getResources().getDrawable(iconResId, null);
        // Converts dp to pixels with the display density and truncates: 4dp at density 2.625 is
        // 10.5, and 10 is stored.
        data.iconPadding = (int) (iconPaddingDp * context.getResources().getDisplayMetrics().density);
        return data;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconPadding() {
        return iconPadding;
    }
}
