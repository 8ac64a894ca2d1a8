/*
 * The seven-argument constructor fills the core fields of an activity. The nine-argument one calls
 * it and adds the month and target. Feedback, trainee id and the three lists start as null and are
 * set only through their setters. The list setters take a JSONArray and keep its JSON text, so the
 * getters return a String that any reader has to parse again.
 */
package com.example.nj_office.utils;

import org.json.JSONArray;

import java.io.Serializable;

/**
 * One past activity row (getHistoricActivity and the business-initiation rows). Sent to the edit
 * screens as a Serializable extra, so the nested header/lead arrays are kept as their JSON text
 * (JSONArray is not Serializable); the getters hand that text back for the screens to parse.
 */
public class HistoricalModel implements Serializable {

    private String executionDate;
    private String timeAllocated;
    private String activityDescription;
    private String brokerId;
    private String activityId;
    private String remark;
    private String baTrxnId;
    /**
     * Set only by the nine-argument constructor, and it has no getter here.
     */
    private String mon;
    /**
     * Null for rows built with the seven-argument constructor.
     */
    private String businessInittarget;
    private String feedback;
    /**
     * Null unless setTraineeId was called.
     */
    private String traineeId;
    /**
     * JSON text of an array, or null while no array has been set.
     */
    private String headerList;
    private String leadList;
    private String headerDetailList;

    /**
     * Every field not listed here stays null.
     */
    public HistoricalModel(String executionDate, String timeAllocated, String activityDescription, String brokerId,
                           String activityId, String remark, String baTrxnId) {
        this.executionDate = executionDate;
        this.timeAllocated = timeAllocated;
        this.activityDescription = activityDescription;
        this.brokerId = brokerId;
        this.activityId = activityId;
        this.remark = remark;
        this.baTrxnId = baTrxnId;
    }

    public HistoricalModel(String executionDate, String timeAllocated, String activityDescription, String brokerId,
                           String activityId, String remark, String baTrxnId, String mon, String target) {
        // Chaining keeps the core assignments in one place, so both constructors fill the same
        // fields the same way.
        this(executionDate, timeAllocated, activityDescription, brokerId, activityId, remark, baTrxnId);
        this.mon = mon;
        this.businessInittarget = target;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    public String getTimeAllocated() {
        return timeAllocated;
    }

    public void setTimeAllocated(String timeAllocated) {
        this.timeAllocated = timeAllocated;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    /** The row's BROKER_ACT_ID. */
    public String getBrokerId() {
        return brokerId;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBA_TRXNID() {
        return baTrxnId;
    }

    /** The row's TARGET. */
    public String getBusinessInittarget() {
        return businessInittarget;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getTraineeId() {
        return traineeId;
    }

    public void setTraineeId(String traineeId) {
        this.traineeId = traineeId;
    }

    public String getHeaderList() {
        return headerList;
    }

    public void setHeaderList(JSONArray headerList) {
        // A null array is stored as null, not as the text "null"; an array holding a single object
        // with key a and value 1 is stored as [{"a":1}].
        this.headerList = headerList == null ? null : headerList.toString();
    }

    public String getLeadList() {
        return leadList;
    }

    public void setLeadList(JSONArray leadList) {
        // Same conversion as for the header list: JSON text, or null for a null array.
        this.leadList = leadList == null ? null : leadList.toString();
    }

    public String getHeaderDetailList() {
        return headerDetailList;
    }

    public void setHeaderDetailList(JSONArray headerDetailList) {
        // Same conversion again; reading it back needs something like new JSONArray of the stored
        // text.
        this.headerDetailList = headerDetailList == null ? null : headerDetailList.toString();
    }
}
