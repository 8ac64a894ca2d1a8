package com.example.nj_office.utils;

/**
 * One extra input field of a Value Pac activity (getHeader row): its id and label.
 */
public class HeaderModel {

    private String recrdataId;
    private String recrdataDesc;
    private String activityId;

    public HeaderModel(String recrdataId, String recrdataDesc, String activityId) {
        this.recrdataId = recrdataId;
        this.recrdataDesc = recrdataDesc;
        this.activityId = activityId;
    }

    public String getRECRDATA_ID() {
        return recrdataId;
    }

    public String getRECRDATA_DESC() {
        return recrdataDesc;
    }
}
