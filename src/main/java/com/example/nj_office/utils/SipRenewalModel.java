/*
 * Serializable record of one investor row: closed and not-renewed amounts, a code, and the
 * response and reason, each kept as text, as a code and as an option list with an index. Three
 * constructors fill different subsets: one builds an empty entry, one carries the option lists,
 * and one carries an already chosen response, reason and amount. Fields a constructor skips stay
 * null, or 0 for the indexes.
 */
package com.example.nj_office.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class SipRenewalModel implements Serializable {
    /**
     * Amounts and codes are all kept as strings, so callers must convert them before any
     * arithmetic.
     */
    private String investorName, closedAmnt, notRenewAmnt, acode, response, reason, reasoncode, amount, responseCode;
    private int responseIndex, reasonIndex;
    /**
     * Serializing the model also writes these lists, so each FillComboBean in them must itself be
     * serializable or the write throws NotSerializableException.
     */
    private ArrayList<FillComboBean> responseList;
    private ArrayList<FillComboBean> reasonList;

    /**
     * Starts amount at "0" and both indexes at 0; every other string and both lists stay null.
     */
    public SipRenewalModel() {
        this.responseIndex = 0;
        this.reasonIndex = 0;
        this.amount = "0";
    }

    /**
     * amount, response and reason stay null here, unlike the no-argument constructor, which sets
     * amount to "0".
     */
    public SipRenewalModel(String investorName, String closedAmnt, String notRenewAmnt, String acode, ArrayList<FillComboBean> responseList, ArrayList<FillComboBean> reasonList) {
        this.investorName = investorName;
        this.closedAmnt = closedAmnt;
        this.notRenewAmnt = notRenewAmnt;
        this.acode = acode;
        this.responseList = responseList;
        this.reasonList = reasonList;
    }

    /**
     * Both option lists and both code fields stay null, so getResponseList and getReasonList
     * return null for models built this way.
     */
    public SipRenewalModel(String investorName, String closedAmnt, String notRenewAmnt, String acode, String response, String reason, String amount) {
        this.investorName = investorName;
        this.closedAmnt = closedAmnt;
        this.notRenewAmnt = notRenewAmnt;
        this.acode = acode;
        this.response = response;
        this.reason = reason;
        this.amount = amount;
    }

    public String getInvestorName() {
        return investorName;
    }

    public void setInvestorName(String investorName) {
        this.investorName = investorName;
    }

    public String getClosedAmnt() {
        return closedAmnt;
    }

    public void setClosedAmnt(String closedAmnt) {
        this.closedAmnt = closedAmnt;
    }

    public String getNotRenewAmnt() {
        return notRenewAmnt;
    }

    public void setNotRenewAmnt(String notRenewAmnt) {
        this.notRenewAmnt = notRenewAmnt;
    }

    public String getAcode() {
        return acode;
    }

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public ArrayList<FillComboBean> getResponseList() {
        return responseList;
    }

    public void setResponseList(ArrayList<FillComboBean> responseList) {
        this.responseList = responseList;
    }

    public ArrayList<FillComboBean> getReasonList() {
        return reasonList;
    }

    public void setReasonList(ArrayList<FillComboBean> reasonList) {
        this.reasonList = reasonList;
    }

    /**
     * Returns investorName, so widgets that render items through toString, such as an
     * ArrayAdapter, show the name; a null name gives null.
     */
    @Override
    public String toString() {
        return investorName;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReasoncode() {
        return reasoncode;
    }

    public void setReasoncode(String reasoncode) {
        this.reasoncode = reasoncode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseIndex() {
        return responseIndex;
    }

    public void setResponseIndex(int responseIndex) {
        this.responseIndex = responseIndex;
    }

    public int getReasonIndex() {
        return reasonIndex;
    }

    public void setReasonIndex(int reasonIndex) {
        this.reasonIndex = reasonIndex;
    }
}
