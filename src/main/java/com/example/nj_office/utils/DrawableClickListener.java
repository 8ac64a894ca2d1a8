package com.example.nj_office.utils;

/**
 * A compound drawable of a CustomTextView was tapped.
 */
public interface DrawableClickListener {

    enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

    void onClick(DrawablePosition target);
}
