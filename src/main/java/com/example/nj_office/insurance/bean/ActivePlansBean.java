/*
 * Carries one active-plan entry as four strings: the location name, NJBRCODE, contact person and
 * DD category. They are exposed through matching getters and setters. Nothing is validated or
 * parsed, and an unset field simply reads back as null.
 */
package com.example.nj_office.insurance.bean;

public class ActivePlansBean {
    private String LOC_NAME;
    private String NJBRCODE;
    private String CONTACT_PERSON;
    private String DD_CATEGORY;

    public String getLOC_NAME() {
        return LOC_NAME;
    }

    public void setLOC_NAME(String LOC_NAME) {
        this.LOC_NAME = LOC_NAME;
    }

    public String getNJBRCODE() {
        return NJBRCODE;
    }

    public void setNJBRCODE(String NJBRCODE) {
        this.NJBRCODE = NJBRCODE;
    }

    public String getCONTACT_PERSON() {
        return CONTACT_PERSON;
    }

    public void setCONTACT_PERSON(String CONTACT_PERSON) {
        this.CONTACT_PERSON = CONTACT_PERSON;
    }

    public String getDD_CATEGORY() {
        return DD_CATEGORY;
    }

    public void setDD_CATEGORY(String DD_CATEGORY) {
        this.DD_CATEGORY = DD_CATEGORY;
    }
}
