/*
 * A fixed pair for a single display cell, set in the constructor and only read afterwards, with no
 * setters.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate.mars_info.bean;

/**
 * One MARS grid cell: title and formatted value.
 */
public class MarsInfoBean {

    private String title;
    private String value;

    public MarsInfoBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
