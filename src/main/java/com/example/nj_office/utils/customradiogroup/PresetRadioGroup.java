/*
 * Lays out PresetValueButtons in a LinearLayout and keeps at most one of them checked. Each button
 * added as a child gets the group's childListener. When a button reports that it became checked,
 * the group records it, unchecks the one recorded before and then tells its own listener. An
 * uncheck only clears the record and is never passed on to that listener.
 */
package com.example.nj_office.utils.customradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of PresetValueButtons (its direct children) of which at most one is checked, like a RadioGroup: checking one
 * unchecks the one checked before and tells the listener (group, the button, true, its id).
 */
public class PresetRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View radioGroup, View radioButton, boolean isChecked, int checkedId);
    }

    private OnCheckedChangeListener onCheckedChangeListener;
    private PresetValueButton checkedButton;

    private final PresetValueButton.OnCheckedChangeListener childListener = new PresetValueButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(PresetValueButton button, boolean isChecked) {
            // An uncheck clears the record only when it comes from the recorded button, so the
            // uncheck of an older button leaves the new one in place.
            if (!isChecked) {
                if (checkedButton == button) {
                    checkedButton = null;
                }
                return;
            }
            PresetValueButton previous = checkedButton;
            // The new button is recorded before the previous one is unchecked, because that
            // uncheck calls back into this listener at once and must find the new button recorded.
            // Otherwise the group would be left with no checked button.
            checkedButton = button;
            if (previous != null && previous != button) {
                previous.setChecked(false);
            }
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(PresetRadioGroup.this, button, true, button.getId());
            }
        }
    };

    public PresetRadioGroup(Context context) {
        super(context);
    }

    public PresetRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A button that is already checked when it is added is replayed through childListener, so
        // the group records it and unchecks any earlier checked child. Children that are not
        // PresetValueButtons are ignored.
        if (child instanceof PresetValueButton) {
            PresetValueButton button = (PresetValueButton) child;
            button.setGroupListener(childListener);
            if (button.isChecked()) {
                childListener.onCheckedChanged(button, true);
            }
        }
    }
}
