package com.example.nj_office.ddsd.util;

/**
 * Item click listener to send the selected item value.
 */
public interface DashboardItemListener {
	/**
	 * Called when an item is clicked.
	 * @param selectedCircle	Selected item type
	 * @param percentage		Selected item percentage value
	 *
	 */
	void onItemClicked(int selectedCircle, int percentage);
}
