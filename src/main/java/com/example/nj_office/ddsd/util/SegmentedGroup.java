/*
 * Restyles every RadioButton child as one segment of a segmented control, and runs again whenever
 * inflation finishes or the tint changes. Each pass builds the 1dp stroke and one
 * checked/unchecked text colour list, then gives each button its own StateListDrawable of two
 * outlined GradientDrawables from segment. Children that are not RadioButtons are left untouched.
 */
package com.example.nj_office.ddsd.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.example.nj_office.R;

/**
 * A RadioGroup drawn as a segmented control: its RadioButtons lose their circles and become
 * outlined segments, the checked one filled with the tint colour (white text), the others white
 * with tint-coloured text. Checking and listeners are the RadioGroup's own.
 */
public class SegmentedGroup extends RadioGroup {

    /**
     * Used three ways: fill of the checked segment, outline of every segment, and text of
     * unchecked segments. It starts as colorPrimary.
     */
    private int tintColor;

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        tintColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    /**
     * Children declared in XML exist only once inflation finishes, so styling here reaches them.
     * Buttons added later in code stay unstyled until setTintColor runs another pass.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    /**
     * Runs the whole pass again, replacing every button's background and text colours with ones
     * built from the new tint.
     */
    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        updateBackground();
    }

    private void updateBackground() {
        // Converts 1dp to pixels for the screen density; at density 2.625 this is 2.625, which the
        // int cast truncates to 2.
        int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // A ColorStateList uses the first entry that matches. The checked entry must come before
        // the empty set, which matches every state; in the other order, checked buttons would also
        // get tint-coloured text.
        ColorStateList textColors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{Color.WHITE, tintColor});
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) continue;
            RadioButton button = (RadioButton) child;
            // Each button needs its own StateListDrawable, because a drawable's current state is
            // set by the view drawing it.
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, segment(tintColor, stroke));
            background.addState(new int[]{}, segment(Color.WHITE, stroke));
            button.setBackground(background);
            // Passing null removes the radio circle, so only the segment background and the
            // centred text remain.
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(textColors);
        }
    }

    /**
     * The stroke is always tintColor whatever the fill, so white unchecked segments stay outlined
     * against a white background.
     */
    private GradientDrawable segment(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(stroke, tintColor);
        return drawable;
    }
}
