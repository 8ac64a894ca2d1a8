/*
 * Pairs the list of records parsed from the "dataArray" JSON array with the single "total" object.
 * Gson fills both fields through their annotations.
 */
package com.example.nj_office.businessSummary.netSalesSummary.fragments.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    /**
     * This stays null, rather than becoming an empty list, when the key is absent.
     */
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
