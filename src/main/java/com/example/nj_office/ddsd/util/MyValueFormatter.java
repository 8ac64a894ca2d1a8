package com.example.nj_office.ddsd.util;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Class to format the chart(Graph) value
 */
public class MyValueFormatter implements IValueFormatter {
	/**
	 * Formatter used for the value
	 */
	private DecimalFormat mFormat;
	/**
	 * Constructs class with default formatting
	 */
	public MyValueFormatter() {
		// Always two decimals, with commas every three integer digits, e.g. 1234567.5 becomes
		// "1,234,567.50".
		mFormat = new DecimalFormat("###,###,##0.00");
	}
	/**
	 *Function to format the value
	 */
	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		// The entry, data set index and viewport are ignored; only the value is used.
		return mFormat.format(value);
	}
}
