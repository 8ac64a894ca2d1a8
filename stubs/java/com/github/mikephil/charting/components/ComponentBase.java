// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API) with only the members this app calls.
package com.github.mikephil.charting.components;

/** Base of the chart parts that can be switched off (description, legend, axes). */
public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
