/*
 * Holds one row of trend data: a numeric id plus a month label and a self and a global value kept
 * as strings. The setters do no parsing or checks, so unset strings read as null and the id reads
 * as 0.
 */
package com.example.nj_office.employeescorecard.fragments.trendsfragments.bean;

public class TrendsListBean
{
    private long id;
    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id=id;
    }
    private String monthValue;
    public String getMonthValue()
    {
        return monthValue;
    }
    public void setMonthValue(String monthValue)
    {
        this.monthValue=monthValue;
    }
    private String selfValue;
    public String getSelfValue()
    {
        return selfValue;
    }
    public  void setSelfValue(String selfValue)
    {
        this.selfValue=selfValue;
    }
    private String globalValue;
    public String getGlobalValue()
    {
        return globalValue;
    }
    public void setGlobalValue(String globalValue){this.globalValue=globalValue;}
}
