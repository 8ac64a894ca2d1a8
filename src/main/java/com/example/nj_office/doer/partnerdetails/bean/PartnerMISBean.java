/*
 * Mutable holder for one month of partner figures: AUM, gross and net sales split into equity and
 * debt, SIP values, live account and client counts, and a header id and name. Every figure is a
 * String that is set and returned unchanged. No total or net value is derived here, so callers
 * must parse the text before doing arithmetic. Each field has exactly one getter and one setter
 * whose names repeat the field name letter for letter.
 */
package com.example.nj_office.doer.partnerdetails.bean;

public class PartnerMISBean {
    /**
     * Month label kept as text; nothing here orders or validates it.
     */
    private String MONTH;
    private String AUM_EQUITY;
    private String AUM_TOTAL;
    private String GROSS_SALES_EQUITY;
    private String GROSS_SALES_DEBT;
    private String NET_SALES_EQUITY;
    private String NET_SALES_DEBT;
    private String GROSS_SIP;
    private String CLOSED_TERMINATED_SIP;
    /**
     * Stored independently of GROSS_SIP and CLOSED_TERMINATED_SIP, so setting those two leaves
     * NET_SIP unchanged. A caller that updates one must set the others itself to keep them
     * consistent.
     */
    private String NET_SIP;
    private String LIVE_SIP;
    private String NO_LIVE_ACCOUNT;
    private String CLIENT_ACQUISITION;
    private String NO_LIVE_TADA;

    /**
     * Kept separate from NO_LIVE_TADA; neither value is computed from the other.
     */
    private String NO_TADA_ACQUIRED;

    /**
     * Primitive long, so a row whose id was never set reads 0 rather than null. The same pair of
     * header fields, with the same names and types, appears on MFBusiSnapBean.
     */
    private long headerId;
    private String headerName;

    public String getMONTH() {
        return MONTH;
    }

    public void setMONTH(String MONTH) {
        this.MONTH = MONTH;
    }

    public String getAUM_EQUITY() {
        return AUM_EQUITY;
    }

    public void setAUM_EQUITY(String AUM_EQUITY) {
        this.AUM_EQUITY = AUM_EQUITY;
    }

    public String getAUM_TOTAL() {
        return AUM_TOTAL;
    }

    public void setAUM_TOTAL(String AUM_TOTAL) {
        this.AUM_TOTAL = AUM_TOTAL;
    }

    public String getGROSS_SALES_EQUITY() {
        return GROSS_SALES_EQUITY;
    }

    public void setGROSS_SALES_EQUITY(String GROSS_SALES_EQUITY) {
        this.GROSS_SALES_EQUITY = GROSS_SALES_EQUITY;
    }

    public String getGROSS_SALES_DEBT() {
        return GROSS_SALES_DEBT;
    }

    public void setGROSS_SALES_DEBT(String GROSS_SALES_DEBT) {
        this.GROSS_SALES_DEBT = GROSS_SALES_DEBT;
    }

    public String getNET_SALES_EQUITY() {
        return NET_SALES_EQUITY;
    }

    public void setNET_SALES_EQUITY(String NET_SALES_EQUITY) {
        this.NET_SALES_EQUITY = NET_SALES_EQUITY;
    }

    public String getNET_SALES_DEBT() {
        return NET_SALES_DEBT;
    }

    public void setNET_SALES_DEBT(String NET_SALES_DEBT) {
        this.NET_SALES_DEBT = NET_SALES_DEBT;
    }

    public String getGROSS_SIP() {
        return GROSS_SIP;
    }

    public void setGROSS_SIP(String GROSS_SIP) {
        this.GROSS_SIP = GROSS_SIP;
    }

    public String getCLOSED_TERMINATED_SIP() {
        return CLOSED_TERMINATED_SIP;
    }

    public void setCLOSED_TERMINATED_SIP(String CLOSED_TERMINATED_SIP) {
        this.CLOSED_TERMINATED_SIP = CLOSED_TERMINATED_SIP;
    }

    public String getNET_SIP() {
        return NET_SIP;
    }

    public void setNET_SIP(String NET_SIP) {
        this.NET_SIP = NET_SIP;
    }

    public String getLIVE_SIP() {
        return LIVE_SIP;
    }

    public void setLIVE_SIP(String LIVE_SIP) {
        this.LIVE_SIP = LIVE_SIP;
    }

    public String getNO_LIVE_ACCOUNT() {
        return NO_LIVE_ACCOUNT;
    }

    public void setNO_LIVE_ACCOUNT(String NO_LIVE_ACCOUNT) {
        this.NO_LIVE_ACCOUNT = NO_LIVE_ACCOUNT;
    }

    public String getCLIENT_ACQUISITION() {
        return CLIENT_ACQUISITION;
    }

    public void setCLIENT_ACQUISITION(String CLIENT_ACQUISITION) {
        this.CLIENT_ACQUISITION = CLIENT_ACQUISITION;
    }

    public String getNO_LIVE_TADA() {
        return NO_LIVE_TADA;
    }

    public void setNO_LIVE_TADA(String NO_LIVE_TADA) {
        this.NO_LIVE_TADA = NO_LIVE_TADA;
    }

    public String getNO_TADA_ACQUIRED() {
        return NO_TADA_ACQUIRED;
    }

    public void setNO_TADA_ACQUIRED(String NO_TADA_ACQUIRED) {
        this.NO_TADA_ACQUIRED = NO_TADA_ACQUIRED;
    }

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
}
