/*
 * Callback for an edit action on a HistoricalModel list row.
 */
package com.example.nj_office.utils;

import android.view.View;

public interface RecentClickListener {
    public void onEditBtnClicked(View view, int position,HistoricalModel historicalModel);
}
