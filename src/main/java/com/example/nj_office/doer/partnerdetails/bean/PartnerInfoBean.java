/*
 * Mutable holder for one labelled line of partner information, plus its contact text and a
 * highlight flag and index. Values are stored as given, with no checks.
 */
package com.example.nj_office.doer.partnerdetails.bean;

public class PartnerInfoBean {
    private String partnerContact;
    private String partnerInfoLabel;
    private String partnerInfo;
    /**
     * Exposed through isHighLight and setHighLight, so under the JavaBean naming rule the property
     * is highLight, not isHighLight. It defaults to false.
     */
    private boolean isHighLight;
    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit index 0. Nothing
     * in this class ties it to the highlight flag.
     */
    private int highLightIndex;

    public String getPartnerContact() {
        return partnerContact;
    }

    public void setPartnerContact(String partnerContact) {
        this.partnerContact = partnerContact;
    }

    public boolean isHighLight() {
        return isHighLight;
    }

    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
    }

    public String getPartnerInfoLabel() {
        return partnerInfoLabel;
    }

    public void setPartnerInfoLabel(String partnerInfoLabel) {
        this.partnerInfoLabel = partnerInfoLabel;
    }

    public String getPartnerInfo() {
        return partnerInfo;
    }

    public void setPartnerInfo(String partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    public int getHighLightIndex() {
        return highLightIndex;
    }

    public void setHighLightIndex(int highLightIndex) {
        this.highLightIndex = highLightIndex;
    }
}
