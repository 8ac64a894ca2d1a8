package com.example.nj_office.employeescorecard.bean;

/**
 * One sub-parameter of an achievement, built by Gson from each "subParam" element; value is
 * numeric text.
 */
public class AchDetailParam {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
