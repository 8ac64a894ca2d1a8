/*
 * Pairs one list of DataArray rows with one Total, filled by Gson from the dataArray and total
 * keys of a JSON object; either stays null when its key is absent, and the getter returns the
 * stored list itself.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    @SerializedName("dataArray")
    private List<DataArray> mDataArray;
    @SerializedName("total")
    private Total mTotal;

    public List<DataArray> getDataArray() {
        return mDataArray;
    }

    public void setDataArray(List<DataArray> dataArray) {
        mDataArray = dataArray;
    }

    public Total getTotal() {
        return mTotal;
    }

    public void setTotal(Total total) {
        mTotal = total;
    }

}
