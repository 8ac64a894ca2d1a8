/*
 * Mutable holder for one dated row of SIP figures: gross, terminated, net and RAP values, each a
 * String returned exactly as set. netSIP is its own field, so it is not recomputed when grossSIP
 * or terminated change. Every value stays null until its setter runs.
 */
package com.example.nj_office.doer.partnerdetails.bean;

public class SIPFigBean {
    private String date;
    private String grossSIP;
    private String terminated;
    private String netSIP;
    private String rap;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGrossSIP() {
        return grossSIP;
    }

    public void setGrossSIP(String grossSIP) {
        this.grossSIP = grossSIP;
    }

    public String getTerminated() {
        return terminated;
    }

    public void setTerminated(String terminated) {
        this.terminated = terminated;
    }

    public String getNetSIP() {
        return netSIP;
    }

    public void setNetSIP(String netSIP) {
        this.netSIP = netSIP;
    }

    public String getRap() {
        return rap;
    }

    public void setRap(String rap) {
        this.rap = rap;
    }
}
