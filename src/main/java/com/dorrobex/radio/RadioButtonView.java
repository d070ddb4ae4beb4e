/*
 * A radio button form control that removes the platform button image and draws a widget-type-5
 * background instead. It adds a name/value pair to form submission only while it is checked.
 */
package com.dorrobex.radio;

import android.content.Context;
import android.widget.RadioButton;

import com.dorrobex.engine.ui.ViewAttributes;
import com.dorrobex.engine.ui.data.FormEntry;
import com.dorrobex.engine.ui.style.BackgroundFactory;
import com.dorrobex.engine.ui.style.drawable.WidgetDrawable;
import com.dorrobex.engine.ui.widget.form.FormControl;
import com.dorrobex.engine.ui.widget.form.TypedWidget;
import com.dorrobex.engine.util.ViewHelper;
import com.uichatbox.R;

public class RadioButtonView extends RadioButton implements FormControl, TypedWidget {

    private WidgetDrawable background;

    public RadioButtonView(Context context) {
        super(context);

        ViewHelper.setup(this);
        setButtonDrawable(null);

        background = BackgroundFactory.create(5);
        setBackground(background);
    }

    @Override
    public int getWidgetType() {
        return 5;
    }

    @Override
    public FormEntry getFormValue() {
        // A radio without a name adds nothing, whether or not it is checked, so the name check
        // runs before the checked check.
        String name = ViewAttributes.getName(this);
        if (name == null) {
            return null;
        }
        // the value attribute is kept as a view tag
        String value = (String) getTag(R.color.notification_action_color_filter);
        // An unchecked radio adds nothing to the form, with or without a value attribute.
        if (!isChecked()) {
            return null;
        }
        // A checked radio with no value tag submits "on"; for example, name "size" gives the entry
        // size=on.
        if (value == null) {
            value = "on";
        }
        return new FormEntry(name, value);
    }

    @Override
    public void reset() {
        // Only the checked state is cleared: the name and value tag stay, so checking the radio
        // again submits the same entry.
        setChecked(false);
    }

    @Override
    public String toString() {
        return "[radio]";
    }
}
