/*
 * A fixed pair for a single display cell, set in the constructor and only read afterwards, with no
 * setters.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate.e_wealth.bean;

/**
 * One eWealth grid cell: title and formatted value.
 */
public class EwealthBean {

    private String title;
    private String value;

    public EwealthBean(String title, String value) {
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
