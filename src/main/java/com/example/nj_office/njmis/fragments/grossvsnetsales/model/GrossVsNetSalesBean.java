/*
 * Holds one gross-versus-net sales row as four strings: a year label, gross sales, redemption and
 * net sales. Values are stored exactly as given, with no numeric parsing, and the adapter formats
 * the three amounts when it binds a row.
 */
package com.example.nj_office.njmis.fragments.grossvsnetsales.model;

public class GrossVsNetSalesBean {

    String SalesYear;
    String GrossSales;
    String redemption;

    public String getSalesYear() {
        return SalesYear;
    }

    public void setSalesYear(String salesYear) {
        SalesYear = salesYear;
    }

    /**
     * Argument order is year, gross, redemption, net, and all four are plain strings.
     */
    public GrossVsNetSalesBean(String salesYear, String grossSales, String redemption, String netSales) {
        SalesYear = salesYear;
        GrossSales = grossSales;
        this.redemption = redemption;
        NetSales = netSales;
    }

    public String getGrossSales() {
        return GrossSales;
    }

    public void setGrossSales(String grossSales) {
        GrossSales = grossSales;
    }

    public String getRedemption() {
        return redemption;
    }

    public void setRedemption(String redemption) {
        this.redemption = redemption;
    }

    public String getNetSales() {
        return NetSales;
    }

    public void setNetSales(String netSales) {
        NetSales = netSales;
    }

    String NetSales;

}
