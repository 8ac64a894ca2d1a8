/*
 * Holds one record that Gson fills from JSON. Each field takes the value of the key named in its
 * @SerializedName annotation, so the Java field names can change freely, but the annotation
 * strings must match the incoming keys exactly. The accessors only read and write the fields, with
 * no checks or conversion.
 */
package com.example.nj_office.businessSummary.netSalesSummary.fragments.bean;

import com.google.gson.annotations.SerializedName;

public class DataArray {

    @SerializedName("amc")
    private String mAmc;
    @SerializedName("center")
    private String mCenter;
    /**
     * All three amounts are kept as Strings, so any arithmetic or number formatting has to parse
     * them first. A key that is absent from the JSON leaves its field null.
     */
    @SerializedName("grossAmt")
    private String mGrossAmt;
    @SerializedName("netAmt")
    private String mNetAmt;
    @SerializedName("partnerCode")
    private String mPartnerCode;
    @SerializedName("partnerName")
    private String mPartnerName;
    @SerializedName("redAmt")
    private String mRedAmt;
    @SerializedName("schType")
    private String mSchType;

    public String getAmc() {
        return mAmc;
    }

    public void setAmc(String amc) {
        mAmc = amc;
    }

    public String getCenter() {
        return mCenter;
    }

    public void setCenter(String center) {
        mCenter = center;
    }

    public String getGrossAmt() {
        return mGrossAmt;
    }

    public void setGrossAmt(String grossAmt) {
        mGrossAmt = grossAmt;
    }

    public String getNetAmt() {
        return mNetAmt;
    }

    public void setNetAmt(String netAmt) {
        mNetAmt = netAmt;
    }

    public String getPartnerCode() {
        return mPartnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        mPartnerCode = partnerCode;
    }

    public String getPartnerName() {
        return mPartnerName;
    }

    public void setPartnerName(String partnerName) {
        mPartnerName = partnerName;
    }

    public String getRedAmt() {
        return mRedAmt;
    }

    public void setRedAmt(String redAmt) {
        mRedAmt = redAmt;
    }

    public String getSchType() {
        return mSchType;
    }

    public void setSchType(String schType) {
        mSchType = schType;
    }

}
