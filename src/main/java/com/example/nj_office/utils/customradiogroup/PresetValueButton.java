/*
 * A clickable, centred text view that implements Checkable. performClick checks it and then runs
 * the usual click handling. setChecked updates the selected state and the background, and reports
 * each real change to the single group listener, which PresetRadioGroup installs when the button
 * is added.
 */
package com.example.nj_office.utils.customradiogroup;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button of a PresetRadioGroup. A click checks it (the group then unchecks the others); a
 * checked button is drawn on a light blue background. Click listeners set on it still run.
 */
public class PresetValueButton extends AppCompatTextView implements Checkable {

    interface OnCheckedChangeListener {
        void onCheckedChanged(PresetValueButton button, boolean isChecked);
    }

    private static final int CHECKED_COLOR = 0xFFBBDEFB;

    private boolean checked;
    private OnCheckedChangeListener groupListener;

    public PresetValueButton(Context context) {
        super(context);
        init();
    }

    public PresetValueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PresetValueButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setGravity(Gravity.CENTER);
    }

    void setGroupListener(OnCheckedChangeListener listener) {
        this.groupListener = listener;
    }

    @Override
    public boolean performClick() {
        setChecked(true);
        // Checking comes first, so the group has already unchecked the other buttons when the
        // click listeners run. A click on a button that is already checked leaves it checked,
        // unlike toggle.
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // A value equal to the current one returns here without calling the listener, so the group
        // hears only real changes. This early return also ends the chain of callbacks that starts
        // when the group unchecks a button.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        setSelected(checked);
        setBackgroundColor(checked ? CHECKED_COLOR : Color.TRANSPARENT);
        if (groupListener != null) {
            groupListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
