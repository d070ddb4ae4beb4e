/*
 * Component for the "radio-group" tag. It creates a RadioGroupContainer and, when the "change"
 * action is bound, turns each checked-button notification into a "change" event. That event
 * carries the button's value tag and the group's dataset. Other actions go to the ViewComponent
 * base handling. bindEvent casts the view, so it must receive the RadioGroupContainer made by
 * createView.
 */
package com.dorrobex.radio;

import android.view.View;
import android.widget.CompoundButton;

import com.dorrobex.engine.ComponentHost;
import com.dorrobex.engine.RenderContext;
import com.dorrobex.engine.event.EventEmitter;
import com.dorrobex.engine.model.Dataset;
import com.dorrobex.engine.ui.ViewAttributes;
import com.dorrobex.engine.ui.ViewComponent;
import com.dorrobex.engine.ui.data.EventData;
import com.uichatbox.R;

public class RadioGroupView extends ViewComponent {

    public RadioGroupView(ComponentHost view) {
        super(view);
    }

    @Override
    public View onCreateView(RenderContext context) {
        return createView(context);
    }

    @Override
    public String getTagName() {
        return "radio-group";
    }

    protected void bindChangeListener(final RadioGroupContainer view, String event, boolean bind) {
        // Passing bind false sets a null listener, which removes any earlier change handler;
        // binding again replaces the handler rather than adding a second one.
        view.setOnCheckedListener(!bind ? null : new RadioGroupContainer.OnCheckedListener() {
            @Override
            public void onChecked(RadioGroupContainer group, CompoundButton button) {
                EventEmitter emitter = getEmitter(group);
                // When no emitter is found for the group, the check happens but no event is sent.
                if (emitter != null) {
                    String value = (String) button.getTag(R.color.notification_action_color_filter);
                    // A checked button without a value tag reports an empty string, unlike
                    // RadioButtonView's form value, which falls back to "on".
                    if (value == null) {
                        value = "";
                    }
                    EventData params = new EventData();
                    params.putString("value", value);
                    Dataset dataset = ViewAttributes.getDataset(group);
                    // The dataset is attached only when the group has one, so listeners must
                    // handle its absence.
                    if (dataset != null) {
                        params.putDataset(dataset);
                    }
                    emitter.emit("change", params);
                }
            }
        });
    }

    @Override
    public void bindEvent(String event, View view, String action, boolean bind) {
        handleEvent(event, (RadioGroupContainer) view, action, bind);
    }

    public void handleEvent(String event, RadioGroupContainer view, String action, boolean bind) {
        // Only the action string picks the branch; every other action, together with the unchanged
        // event, goes to the base class.
        if ("change".equals(action)) {
            bindChangeListener(view, action, bind);
            return;
        }
        super.bindEvent(event, view, action, bind);
    }

    public RadioGroupContainer createView(RenderContext context) {
        return new RadioGroupContainer(getContext());
    }
}
