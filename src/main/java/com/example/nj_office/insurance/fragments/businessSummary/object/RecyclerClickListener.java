/*
 * Callback for a click on a list row's detail view, passing that view, the row position and a
 * status string.
 */
package com.example.nj_office.insurance.fragments.businessSummary.object;

import android.view.View;

public interface RecyclerClickListener {
    void onDetailViewClick(View view, int position, String status);
}
