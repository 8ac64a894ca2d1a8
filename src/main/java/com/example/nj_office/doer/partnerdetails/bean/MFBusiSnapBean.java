/*
 * Mutable holder for one snapshot row: a numeric header id and name, a date, and equity and total
 * AUM values. headerId is a primitive long, so an unset row reads 0 rather than null, while the
 * four String fields read null until set. Amounts are kept as text, so callers must parse them
 * before doing arithmetic.
 */
package com.example.nj_office.doer.partnerdetails.bean;

public class MFBusiSnapBean {
    private long headerId;
    private String headerName;
    private String date;
    private String equity;
    private String totalAUM;

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEquity() {
        return equity;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public String getTotalAUM() {
        return totalAUM;
    }

    public void setTotalAUM(String totalAUM) {
        this.totalAUM = totalAUM;
    }
}
