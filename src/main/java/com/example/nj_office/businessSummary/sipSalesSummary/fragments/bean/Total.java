/*
 * Carries the totals that come beside a list of DataArray rows in Datum. It has the same seven
 * amount and count keys as a row, but no partner, center or amc fields. Gson fills each field from
 * the key in its @SerializedName and leaves it null when that key is absent. Every value stays the
 * String that was received, and nothing here checks that the figures agree with the rows.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean;

import com.google.gson.annotations.SerializedName;

public class Total {

    @SerializedName("closedAmt")
    private String mClosedAmt;
    @SerializedName("closedSips")
    private String mClosedSips;
    @SerializedName("freshAmt")
    private String mFreshAmt;
    @SerializedName("freshSips")
    private String mFreshSips;
    /**
     * netAmt is read as its own key; it is not worked out here from the fresh, closed and stopped
     * amounts.
     */
    @SerializedName("netAmt")
    private String mNetAmt;
    @SerializedName("stoppedAmt")
    private String mStoppedAmt;
    @SerializedName("stoppedSips")
    private String mStoppedSips;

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
