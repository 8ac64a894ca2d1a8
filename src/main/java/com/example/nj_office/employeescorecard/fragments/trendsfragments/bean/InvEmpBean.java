/*
 * Holds four text values for one employee (a code, a name, a designation description and a
 * location name) through plain getters and setters; any field not yet set reads as null.
 */
package com.example.nj_office.employeescorecard.fragments.trendsfragments.bean;

public class InvEmpBean {
    private String childMeCode;
    private String desigDesc;

    public String getChildMeCode() {
        return childMeCode;
    }
    public void setChildMeCode(String childMeCode)
    {
        this.childMeCode=childMeCode;
    }
    private String meName;


    public String getMeName() {
        return meName;
    }
    public void setMeName(String meName)
    {
        this.meName=meName;
    }
    public String getDesigDesc() {
        return desigDesc;
    }
    public void setDesigDesc(String desigDesc)
    {
        this.desigDesc=desigDesc;
    }
    private String locName;

    public String getLocName() {
        return locName;
    }
    public void setLocName(String locName)
    {
        this.locName=locName;
    }


}
