/*
 * Pairs a header string with a list of MonthlyScoreBean entries; the list is kept and returned by
 * reference, so callers share one instance, and it stays null until set.
 */
package com.example.nj_office.employeescorecard.bean;

import java.util.ArrayList;

public class TrendsBean {

    private String trendsHeader;
    private ArrayList<MonthlyScoreBean> trendsList;

    public String getTrendsHeader() {
        return trendsHeader;
    }

    public void setTrendsHeader(String trendsHeader) {
        this.trendsHeader = trendsHeader;
    }

    public ArrayList<MonthlyScoreBean> getTrendsList() {
        return trendsList;
    }

    public void setTrendsList(ArrayList<MonthlyScoreBean> trendsList) {
        this.trendsList = trendsList;
    }
}
