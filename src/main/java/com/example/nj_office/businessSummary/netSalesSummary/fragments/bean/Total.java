/*
 * Carries the three summed amounts, gross, net and red, that Gson reads from the JSON keys named
 * in the annotations.
 */
package com.example.nj_office.businessSummary.netSalesSummary.fragments.bean;

import com.google.gson.annotations.SerializedName;

public class Total {

    /**
     * These are Strings, like the per-record amounts in DataArray, so callers must parse them
     * before doing any math. A missing key leaves the field null.
     */
    @SerializedName("totalGrossAmt")
    private String mTotalGrossAmt;
    @SerializedName("totalNetAmt")
    private String mTotalNetAmt;
    @SerializedName("totalRedAmt")
    private String mTotalRedAmt;

    public String getTotalGrossAmt() {
        return mTotalGrossAmt;
    }

    public void setTotalGrossAmt(String totalGrossAmt) {
        mTotalGrossAmt = totalGrossAmt;
    }

    public String getTotalNetAmt() {
        return mTotalNetAmt;
    }

    public void setTotalNetAmt(String totalNetAmt) {
        mTotalNetAmt = totalNetAmt;
    }

    public String getTotalRedAmt() {
        return mTotalRedAmt;
    }

    public void setTotalRedAmt(String totalRedAmt) {
        mTotalRedAmt = totalRedAmt;
    }

}
