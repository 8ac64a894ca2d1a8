/*
 * Holds a header string, three label strings, three value strings and a JSONArray, exposed only
 * through plain getters and setters. It does no validation, and each field stays null until its
 * setter is called.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate;

import org.json.JSONArray;

public class BusinessUpdateBean {
    private String headerString;
    private String descLabel1;
    private String descLabel2;
    private String descLabel3;

    private String descValue1;
    private String descValue2;
    private String descValue3;

    /**
     * The setter keeps the array reference it is given, and the getter returns that same
     * reference. Edits made to the array through either side are therefore visible through the
     * bean.
     */
    private JSONArray businessUpdateArray;

    public String getHeaderString() {
        return headerString;
    }

    public void setHeaderString(String headerString) {
        this.headerString = headerString;
    }

    public String getDescLabel1() {
        return descLabel1;
    }

    public void setDescLabel1(String descLabel1) {
        this.descLabel1 = descLabel1;
    }

    public String getDescLabel2() {
        return descLabel2;
    }

    public void setDescLabel2(String descLabel2) {
        this.descLabel2 = descLabel2;
    }

    public String getDescLabel3() {
        return descLabel3;
    }

    public void setDescLabel3(String descLabel3) {
        this.descLabel3 = descLabel3;
    }

    public String getDescValue1() {
        return descValue1;
    }

    public void setDescValue1(String descValue1) {
        this.descValue1 = descValue1;
    }

    public String getDescValue2() {
        return descValue2;
    }

    public void setDescValue2(String descValue2) {
        this.descValue2 = descValue2;
    }

    public String getDescValue3() {
        return descValue3;
    }

    public void setDescValue3(String descValue3) {
        this.descValue3 = descValue3;
    }

    public JSONArray getBusinessUpdateArray() {
        return businessUpdateArray;
    }

    public void setBusinessUpdateArray(JSONArray businessUpdateArray) {
        this.businessUpdateArray = businessUpdateArray;
    }
}
