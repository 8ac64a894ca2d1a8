/*
 * Three display strings fixed at construction; count and amount stay as preformatted text, so no
 * arithmetic is done on them here.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate.sip_info.bean;

/**
 * One SIP grid cell: title, formatted account count and formatted amount.
 */
public class SIPBean {

    private String title;
    private String accounts;
    private String amount;

    public SIPBean(String title, String accounts, String amount) {
        this.title = title;
        this.accounts = accounts;
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public String getAccounts() {
        return accounts;
    }

    public String getAmount() {
        return amount;
    }
}
