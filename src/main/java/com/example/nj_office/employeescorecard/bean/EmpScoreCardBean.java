/*
 * Holds one employee's scorecard row: a numeric id, a name, a location, a percentage value and an
 * MTD value, all but the id as strings, plus a list of grid entries. Getters and setters store and
 * return values as given, with no checks.
 */
package com.example.nj_office.employeescorecard.bean;

import java.util.ArrayList;

public class EmpScoreCardBean {

    private long id;
    private String employeeNameString;
    private String locationNameString;
    private String empPercentValueString;
    private String mtdValueString;
    /**
     * Null until set; the setter keeps the caller's list and the getter hands back that same list,
     * so a change made through either side shows in both.
     */
    private ArrayList<EmpScoreGridBean> empScoreGridList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEmployeeNameString() {
        return employeeNameString;
    }

    public void setEmployeeNameString(String employeeNameString) {
        this.employeeNameString = employeeNameString;
    }

    public String getLocationNameString() {
        return locationNameString;
    }

    public void setLocationNameString(String locationNameString) {
        this.locationNameString = locationNameString;
    }

    public String getEmpPercentValueString() {
        return empPercentValueString;
    }

    public void setEmpPercentValueString(String empPercentValueString) {
        this.empPercentValueString = empPercentValueString;
    }

    public String getMtdValueString() {
        return mtdValueString;
    }

    public void setMtdValueString(String mtdValueString) {
        this.mtdValueString = mtdValueString;
    }

    public ArrayList<EmpScoreGridBean> getEmpScoreGridList() {
        return empScoreGridList;
    }

    public void setEmpScoreGridList(ArrayList<EmpScoreGridBean> empScoreGridList) {
        this.empScoreGridList = empScoreGridList;
    }
}
