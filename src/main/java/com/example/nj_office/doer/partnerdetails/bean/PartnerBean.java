/*
 * Mutable holder for a partner's id, branch code and category, each a String that stays null until
 * set. Accessor names repeat the upper-case field names exactly, so renaming a field means
 * renaming its getter and setter too.
 */
package com.example.nj_office.doer.partnerdetails.bean;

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
