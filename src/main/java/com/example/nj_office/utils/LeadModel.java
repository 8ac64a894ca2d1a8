/*
 * Holds one lead's name, mobile number and profession, all fixed at construction, plus an editable
 * flag.
 */
package com.example.nj_office.utils;

public class LeadModel {

    private String leadName;
    private String leadMobileNum;
    private String leadProfession;
    /**
     * Starts false and is the only field that can change after construction, through setEditable.
     */
    private boolean isEditable = false;


    public LeadModel(String leadName, String leadMobileNum, String leadProfession) {
        this.leadName = leadName;
        this.leadMobileNum = leadMobileNum;
        this.leadProfession = leadProfession;
    }

    public String getLeadProfession() {
        return leadProfession;
    }

    public String getLeadMobileNum() {
        return leadMobileNum;
    }

    public String getLeadName() {
        return leadName;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }
}
