/*
 * Callback giving a tapped row's view, position and TaskModel.
 */
package com.example.nj_office.utils;

import android.view.View;

public interface ListClickListener {

    void onListClicked(View view,int position, TaskModel listData);
}
