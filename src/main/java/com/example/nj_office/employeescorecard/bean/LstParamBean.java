/*
 * Holds one scorecard parameter row as strings: id, name, target, achievement, percentage
 * achievement, weight and a display-link flag. Each accessor reads or writes its field unchanged,
 * and because the class is Serializable an instance can be put in a Bundle or Intent.
 */
package com.example.nj_office.employeescorecard.bean;

import java.io.Serializable;

public class LstParamBean implements Serializable {

    private String displayLinkOnParameter;
    private String pAch;
    private String ach;
    private String weight;
    private String paramName;
    private String paramId;
    private String target;

    public String getDisplayLinkOnParameter() {
        return displayLinkOnParameter;
    }

    public void setDisplayLinkOnParameter(String displayLinkOnParameter) {
        this.displayLinkOnParameter = displayLinkOnParameter;
    }

    public String getPAch() {
        return pAch;
    }

    public void setPAch(String pAch) {
        this.pAch = pAch;
    }

    public String getAch() {
        return ach;
    }

    public void setAch(String ach) {
        this.ach = ach;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamId() {
        return paramId;
    }

    public void setParamId(String paramId) {
        this.paramId = paramId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String toString() {
        // Lists every field by name inside "ClassPojo [ ... ]"; string concatenation prints an
        // unset field as "null", so a row with only weight "20" shows weight = 20 and null for the
        // other six fields.
        return "ClassPojo [displayLinkOnParameter = " + displayLinkOnParameter + ", pAch = " + pAch + ", ach = " + ach + ", weight = " + weight + ", paramName = " + paramName + ", paramId = " + paramId + ", target = " + target + "]";
    }
}
