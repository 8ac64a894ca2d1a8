/*
 * A SwitchCompat with only the two standard view constructors, so it can be created in code or
 * inflated from a layout.
 */
package com.example.nj_office.amxpdesk.widgets.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** The auto-login switch of the login form. */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
