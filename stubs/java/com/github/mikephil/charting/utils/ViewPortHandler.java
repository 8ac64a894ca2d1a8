// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API) with only the members this app calls.
package com.github.mikephil.charting.utils;

/** Takes the zoom limits the app sets; this stand-in has no zooming, so they do nothing. */
public class ViewPortHandler {
    public void setMaximumScaleX(float xScale) {
    }

    public void setMaximumScaleY(float yScale) {
    }
}
