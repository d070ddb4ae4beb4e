/*
 * Small view helpers: converting sp to pixels with the display's scaling, and building two-colour
 * backgrounds that change while pressed.
 */
package com.dorrobex.uilistbook.Utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

public class ViewUtil {

    public static int sp2px(Context context, float sp) {
        // The cast truncates: 14sp at a scaled density of 2.75 is 38.5, and 38 is returned.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /** A background in the normal colour that shows the pressed colour while pressed. */
    public static StateListDrawable addStateDrawable(int normal, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state must be added first. A StateListDrawable uses the first state set that
        // matches, and the empty set matches every state, so if it were added earlier it would
        // always win.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        drawable.addState(new int[]{}, new ColorDrawable(normal));
        return drawable;
    }
}
