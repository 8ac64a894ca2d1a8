/*
 * Callback for an edit action on a SipRenewalModel row.
 */
package com.example.nj_office.utils;

public interface RenewalClickListener {
    public void onEditBtnClicked( int position, SipRenewalModel model);
}
