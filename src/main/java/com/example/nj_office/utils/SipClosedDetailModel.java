/*
 * Holds one closed or terminated SIP as three strings: folio number, scheme name and termination
 * date. They are set only in the constructor and read through getters, with no checks or
 * formatting.
 */
package com.example.nj_office.utils;

/**
 * One closed or terminated SIP of an investor (getSIPClosedTerminatedDetailReport row).
 */
public class SipClosedDetailModel {

    private String folioNo;
    private String schemeName;
    private String terminatedDate;

    public SipClosedDetailModel(String folioNo, String schemeName, String terminatedDate) {
        this.folioNo = folioNo;
        this.schemeName = schemeName;
        this.terminatedDate = terminatedDate;
    }

    public String getFolioNo() {
        return folioNo;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getTerminatedDate() {
        return terminatedDate;
    }
}
