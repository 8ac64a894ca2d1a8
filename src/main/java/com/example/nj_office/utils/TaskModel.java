/*
 * Serializable row model for a task, holding the name, status, activity, used and allocated time,
 * row colour, flags and remarks as strings, plus a partner FillComboBean and a list of status
 * options. The partner object drives both toString and equals, so display and matching depend on
 * it being set. The two full constructors differ only in changeResponseAllow, which the shorter
 * one leaves null, and the empty constructor leaves every field null.
 */
package com.example.nj_office.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskModel implements Serializable {

    /**
     * Flags such as isStatusEnable, isRemarkEnable and changeResponseAllow are strings, not
     * booleans, so callers compare their text values.
     */
    private String taskName, status, activity, timeUsed, timeAlloc, row_color,
            brokerActId,isStatusEnable,
            isRemarkEnable, remarks,hyperlink,brCode,taskId,changeResponseAllow;

    /**
     * Serializing a TaskModel writes this object and every entry of statusList, so FillComboBean
     * must be serializable for the write to succeed.
     */
    private FillComboBean partnerModel;
    private ArrayList<FillComboBean> statusList;

    public TaskModel() {

    }

    /**
     * Leaves changeResponseAllow null; use the longer constructor when that value is known.
     */
    public TaskModel(String taskName, String status, String activity,
                     String timeUsed, String timeAlloc, String row_color, String brokerActId,
                     FillComboBean partnerModel, String isStatusEnable, ArrayList<FillComboBean> statusList,
                     String isRemarkEnable, String remarks, String hyperlink,String brCode,String taskId) {
        this.taskName = taskName;
        this.status = status;
        this.activity = activity;
        this.timeUsed = timeUsed;
        this.timeAlloc = timeAlloc;
        this.row_color = row_color;
        this.brokerActId = brokerActId;
        this.partnerModel = partnerModel;
        this.isStatusEnable = isStatusEnable;
        this.statusList = statusList;
        this.isRemarkEnable = isRemarkEnable;
        this.remarks = remarks;
        this.hyperlink=hyperlink;
        this.brCode=brCode;
        this.taskId=taskId;
    }

    /**
     * Makes the same assignments as the shorter constructor, plus changeResponseAllow.
     */
    public TaskModel(String taskName, String status, String activity,
                     String timeUsed, String timeAlloc, String row_color, String brokerActId,
                     FillComboBean partnerModel, String isStatusEnable, ArrayList<FillComboBean> statusList,
                     String isRemarkEnable, String remarks, String hyperlink,String brCode,String taskId,
                     String changeResponseAllow) {
        this.taskName = taskName;
        this.status = status;
        this.activity = activity;
        this.timeUsed = timeUsed;
        this.timeAlloc = timeAlloc;
        this.row_color = row_color;
        this.brokerActId = brokerActId;
        this.partnerModel = partnerModel;
        this.isStatusEnable = isStatusEnable;
        this.statusList = statusList;
        this.isRemarkEnable = isRemarkEnable;
        this.remarks = remarks;
        this.hyperlink=hyperlink;
        this.brCode=brCode;
        this.taskId=taskId;
        this.changeResponseAllow=changeResponseAllow;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getTimeUsed() {
        return timeUsed;
    }

    public void setTimeUsed(String timeUsed) {
        this.timeUsed = timeUsed;
    }

    public String getTimeAlloc() {
        return timeAlloc;
    }

    public void setTimeAlloc(String timeAlloc) {
        this.timeAlloc = timeAlloc;
    }

    public String getRow_color() {
        return row_color;
    }

    public void setRow_color(String row_color) {
        this.row_color = row_color;
    }

    public String getBrokerActId() {
        return brokerActId;
    }

    public void setBrokerActId(String brokerActId) {
        this.brokerActId = brokerActId;
    }

    /**
     * Alias of getPartnerModel: both accessor pairs read and write the same partnerModel field, so
     * a change made through one is seen through the other.
     */
    public FillComboBean getSpinnerModel() {
        return partnerModel;
    }

    public void setSpinnerModel(FillComboBean partnerModel) {
        this.partnerModel = partnerModel;
    }

    public FillComboBean getPartnerModel() {
        return partnerModel;
    }

    public void setPartnerModel(FillComboBean partnerModel) {
        this.partnerModel = partnerModel;
    }

    public ArrayList<FillComboBean> getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList<FillComboBean> statusList) {
        this.statusList = statusList;
    }

    public String getIsStatusEnable() {
        return isStatusEnable;
    }

    public void setIsStatusEnable(String isStatusEnable) {
        this.isStatusEnable = isStatusEnable;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getIsRemarkEnable() {
        return isRemarkEnable;
    }

    public void setIsRemarkEnable(String isRemarkEnable) {
        this.isRemarkEnable = isRemarkEnable;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public String getBrCode() {
        return brCode;
    }

    public void setBrCode(String brCode) {
        this.brCode = brCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getChangeResponseAllow() {
        return changeResponseAllow;
    }

    public void setChangeResponseAllow(String changeResponseAllow) {
        this.changeResponseAllow = changeResponseAllow;
    }

    /**
     * Requires partnerModel to be non-null; on a model from the empty constructor this throws
     * NullPointerException. Lists or spinners that render items through toString show the partner
     * name.
     */
    @Override
    public String toString() {
        return partnerModel.getName();
    }

    /**
     * Compares against a FillComboBean, not against another TaskModel, and is true when the
     * argument's name and code both equal those of partnerModel. For example, if partnerModel has
     * name "A" and code "1", a FillComboBean whose getName() is "A" and getCode() is "1" matches.
     * Any other type, including a TaskModel, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FillComboBean) {
            FillComboBean itemModel = (FillComboBean) obj;
            if (itemModel.getName().equals(this.partnerModel.getName()) && itemModel.getCode().equals(this.partnerModel.getCode()))
                return true;
        }
        return false;
    }
}
