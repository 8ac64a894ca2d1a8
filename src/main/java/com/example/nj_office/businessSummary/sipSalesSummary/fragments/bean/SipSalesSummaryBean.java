package com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Whole getSIPSalesSummary reply as Gson reads it: the "data" list, whose first Datum the SIP
 * sales fragments show.
 */
public class SipSalesSummaryBean {

    @SerializedName("data")
    private List<Datum> mData;

    public List<Datum> getData() {
        return mData;
    }
}
