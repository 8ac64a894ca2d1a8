/*
 * Holds one row of a summary that Gson reads from JSON. Each @SerializedName key fills the
 * matching m-prefixed field, and the getters and setters read and replace those fields without
 * conversion or checks. Every value is kept as a String, counts and amounts alike, so any
 * arithmetic or formatting must parse it first, and a key missing from the JSON leaves its field
 * null. Total repeats the seven amount and count keys without the partner, center and amc columns,
 * and Datum holds a list of these rows beside one Total.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean;

import com.google.gson.annotations.SerializedName;

public class DataArray {

    @SerializedName("amc")
    private String mAmc;
    @SerializedName("center")
    private String mCenter;
    @SerializedName("closedAmt")
    private String mClosedAmt;
    @SerializedName("closedSips")
    private String mClosedSips;
    @SerializedName("freshAmt")
    private String mFreshAmt;
    @SerializedName("freshSips")
    private String mFreshSips;
    @SerializedName("netAmt")
    private String mNetAmt;
    @SerializedName("partnerCode")
    private String mPartnerCode;
    @SerializedName("partnerName")
    private String mPartnerName;
    @SerializedName("stoppedAmt")
    private String mStoppedAmt;
    @SerializedName("stoppedSips")
    private String mStoppedSips;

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

    public String getClosedAmt() {
        return mClosedAmt;
    }

    public void setClosedAmt(String closedAmt) {
        mClosedAmt = closedAmt;
    }

    public String getClosedSips() {
        return mClosedSips;
    }

    public void setClosedSips(String closedSips) {
        mClosedSips = closedSips;
    }

    public String getFreshAmt() {
        return mFreshAmt;
    }

    public void setFreshAmt(String freshAmt) {
        mFreshAmt = freshAmt;
    }

    public String getFreshSips() {
        return mFreshSips;
    }

    public void setFreshSips(String freshSips) {
        mFreshSips = freshSips;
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

    public String getStoppedAmt() {
        return mStoppedAmt;
    }

    public void setStoppedAmt(String stoppedAmt) {
        mStoppedAmt = stoppedAmt;
    }

    public String getStoppedSips() {
        return mStoppedSips;
    }

    public void setStoppedSips(String stoppedSips) {
        mStoppedSips = stoppedSips;
    }

}
