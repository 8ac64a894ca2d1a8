// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API) with only the members this app calls.
package com.github.mikephil.charting.components;

/** A y axis (the app only switches the right one off). */
public class YAxis extends AxisBase {
}
