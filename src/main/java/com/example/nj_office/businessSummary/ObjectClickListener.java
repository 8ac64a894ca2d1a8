/*
 * Callback interface reporting a clicked item object together with its position.
 */
package com.example.nj_office.businessSummary;

public interface ObjectClickListener<T> {

    void onItemClick(T obj, int position);
}
