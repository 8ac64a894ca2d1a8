/*
 * Callback for a TaskModel list click, carrying an isAddFill flag.
 */
package com.example.nj_office.utils;

import android.view.View;

public interface RecentListClick {
    void onListClicked(View v, int position, TaskModel model, boolean isAddFill);
}
