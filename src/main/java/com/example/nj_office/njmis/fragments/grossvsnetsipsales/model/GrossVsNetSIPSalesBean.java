/*
 * Holds one row of sales data: a month label and the gross and net SIP sales figures, all as
 * strings. GrossVsNetSIPSalesNJMISAdapter formats the two figures when it binds a row.
 */
package com.example.nj_office.njmis.fragments.grossvsnetsipsales.model;

public class GrossVsNetSIPSalesBean {
    /**
     * The values stay as raw strings until display, so parsing them happens only in DoerUtils.
     */
    String SalesMonth, GrossSipSales, NetSipSales;

    public GrossVsNetSIPSalesBean(String salesMonth, String grossSipSales, String netSipSales) {
        SalesMonth = salesMonth;
        GrossSipSales = grossSipSales;
        NetSipSales = netSipSales;
    }

    public String getSalesMonth() {
        return SalesMonth;
    }

    public void setSalesMonth(String salesMonth) {
        SalesMonth = salesMonth;
    }

    public String getGrossSipSales() {
        return GrossSipSales;
    }

    public void setGrossSipSales(String grossSipSales) {
        GrossSipSales = grossSipSales;
    }

    public String getNetSipSales() {
        return NetSipSales;
    }

    public void setNetSipSales(String netSipSales) {
        NetSipSales = netSipSales;
    }
}
