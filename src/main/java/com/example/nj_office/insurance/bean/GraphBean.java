/*
 * Holds one graph point as three strings: a date, a global score and an employee score. The scores
 * stay as text and are not parsed here.
 */
package com.example.nj_office.insurance.bean;

public class GraphBean {
    private String date;
    private String globalscore;
    private String empscore;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEmpscore() {
        return empscore;
    }

    public void setEmpscore(String empscore) {
        this.empscore = empscore;
    }

    public String getGlobalscore() {
        return globalscore;
    }

    public void setGlobalscore(String globalscore) {
        this.globalscore = globalscore;
    }
}
