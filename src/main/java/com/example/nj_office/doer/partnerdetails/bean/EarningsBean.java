/*
 * Mutable holder for one row of earnings figures: a year-month label plus upfront, trail, RAP and
 * total amounts. Every value is a String that stays null until set. TOTALEARNING holds only what a
 * caller sets; it is never computed here from the other three amounts.
 */
package com.example.nj_office.doer.partnerdetails.bean;

public class EarningsBean {
    private String FINCIAL_YEARMNT;
    private String UPFRONT;
    private String TRAIL;
    private String RAP;
    private String TOTALEARNING;

    public String getFINCIAL_YEARMNT() {
        return FINCIAL_YEARMNT;
    }

    public void setFINCIAL_YEARMNT(String FINCIAL_YEARMNT) {
        this.FINCIAL_YEARMNT = FINCIAL_YEARMNT;
    }

    public String getUPFRONT() {
        return UPFRONT;
    }

    public void setUPFRONT(String UPFRONT) {
        this.UPFRONT = UPFRONT;
    }

    public String getTRAIL() {
        return TRAIL;
    }

    public void setTRAIL(String TRAIL) {
        this.TRAIL = TRAIL;
    }

    public String getRAP() {
        return RAP;
    }

    public void setRAP(String RAP) {
        this.RAP = RAP;
    }

    public String getTOTALEARNING() {
        return TOTALEARNING;
    }

    public void setTOTALEARNING(String TOTALEARNING) {
        this.TOTALEARNING = TOTALEARNING;
    }
}
