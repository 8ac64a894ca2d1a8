/*
 * Mutable holder for one product entry: a count, category, name, group code, product and reason
 * ids, a reason with its status, and an effective date. All nine fields are Strings that stay null
 * until set, including the ids, count and date. Comparisons between them are therefore textual, so
 * "07" does not equal "7".
 */
package com.example.nj_office.doer.partnerdetails.bean;

public class ProductBean {
    /**
     * The count is kept as text, so callers must parse it before summing. A null or non-numeric
     * value fails at that parse, not here.
     */
    private String CNT;
    private String CATEGORY;
    private String PRODUCT_NAME;
    private String REASON_STATUS;
    private String REASON;
    private String GRPCODE;
    private String REASON_ID;
    private String PRODUCT_ID;
    /**
     * The date stays a string in whatever form it was set; this class does no parsing or checking.
     */
    private String REASON_EFF_DATE1;

    public String getCNT() {
        return CNT;
    }

    public void setCNT(String CNT) {
        this.CNT = CNT;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getREASON_STATUS() {
        return REASON_STATUS;
    }

    public void setREASON_STATUS(String REASON_STATUS) {
        this.REASON_STATUS = REASON_STATUS;
    }

    public String getREASON() {
        return REASON;
    }

    public void setREASON(String REASON) {
        this.REASON = REASON;
    }

    public String getGRPCODE() {
        return GRPCODE;
    }

    public void setGRPCODE(String GRPCODE) {
        this.GRPCODE = GRPCODE;
    }

    public String getREASON_ID() {
        return REASON_ID;
    }

    public void setREASON_ID(String REASON_ID) {
        this.REASON_ID = REASON_ID;
    }

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(String PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public String getREASON_EFF_DATE1() {
        return REASON_EFF_DATE1;
    }

    public void setREASON_EFF_DATE1(String REASON_EFF_DATE1) {
        this.REASON_EFF_DATE1 = REASON_EFF_DATE1;
    }
}
