// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0.x API) with only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's legend; the app only switches it off (this stand-in draws no legend). */
public class Legend extends ComponentBase {
}
