/*
 * Plain holder for a partner's id, branch code and category strings, each with a getter and setter
 * that do no checks; fields never set read as null.
 */
package com.example.nj_office.ddsd.util;

public class PartnerBean {

    private String PARTNERID;
    private String NJBRCODE;
    private String CATEGORY;

    public String getPARTNERID() {
        return PARTNERID;
    }

    public void setPARTNERID(String PARTNERID) {
        this.PARTNERID = PARTNERID;
    }

    public String getNJBRCODE() {
        return NJBRCODE;
    }

    public void setNJBRCODE(String NJBRCODE) {
        this.NJBRCODE = NJBRCODE;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
    }
}
