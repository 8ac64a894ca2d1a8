/*
 * Holds one achievement record as five string fields: center, code, name, category and status.
 * Each is read and written through a plain getter and setter. No value is checked or converted, so
 * any field reads back as null until its setter is called.
 */
package com.example.nj_office.insurance.bean;

public class AchievementBean {
    private String CENTER;
    private String CODE;
    private String NAME;
    private String CATEGORY;
    private String STATUS;

    public String getCENTER() {
        return CENTER;
    }

    public void setCENTER(String CENTER) {
        this.CENTER = CENTER;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
