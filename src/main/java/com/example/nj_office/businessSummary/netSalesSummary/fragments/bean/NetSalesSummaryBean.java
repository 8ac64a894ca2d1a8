package com.example.nj_office.businessSummary.netSalesSummary.fragments.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Whole getNetSalesSummary reply as Gson reads it: the "data" list, whose first Datum the net
 * sales fragments show.
 */
public class NetSalesSummaryBean {

    @SerializedName("data")
    private List<Datum> mData;

    public List<Datum> getData() {
        return mData;
    }
}
