/*
 * Abstracts how the scroll axis of a RecyclerView is found.
 */
package com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.util;

import androidx.recyclerview.widget.RecyclerView;

public interface OrientationProvider {
    int getOrientation(RecyclerView recyclerView);
}
