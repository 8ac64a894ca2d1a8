/*
 * Generic callback that hands the clicked item, of type T, to its receiver.
 */
package com.example.nj_office.ddsd.util;

public interface ItemClickListener<T> {

    void itemClicked(T item);
}
