package com.example.nj_office.utils;

/**
 * The button of a bottom dialog (ddsd Utils.showBottomDialog) was pressed.
 */
public interface DetailClickListener {
    void onButtonClick();
}
