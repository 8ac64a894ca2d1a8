/*
 * Mutable holder for three string values, a number and two dates, read and written through plain
 * getters and setters with no validation. The dates stay strings, so any parsing or formatting
 * belongs to callers.
 */
package com.example.nj_office.doer.partnerdetails.bean;

public class ARNBean {
    private String ARNNO;
    private String ARN_EXP_DATE;
    private String ARN_START_DATE1;

    public String getARNNO() {
        return ARNNO;
    }

    public void setARNNO(String ARNNO) {
        this.ARNNO = ARNNO;
    }

    public String getARN_START_DATE1() {
        return ARN_START_DATE1;
    }

    public void setARN_START_DATE1(String ARN_START_DATE1) {
        this.ARN_START_DATE1 = ARN_START_DATE1;
    }

    public String getARN_EXP_DATE() {
        return ARN_EXP_DATE;
    }

    public void setARN_EXP_DATE(String ARN_EXP_DATE) {
        this.ARN_EXP_DATE = ARN_EXP_DATE;
    }
}
