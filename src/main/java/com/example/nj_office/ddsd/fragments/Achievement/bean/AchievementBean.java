/*
 * Holds one Achievement row as seven strings: a code that identifies the row, a name used as the
 * row header, and five figures kept as text for the adapter to format.
 */
package com.example.nj_office.ddsd.fragments.Achievement.bean;

/**
 * <p>
 * This class is used as a Bean for one row of the Achievement list.
 * </p>
 */

public class AchievementBean {

    String code;
    String name;
    String totAchievement;
    String recruitment;
    String sipSales;
    String netSales;
    String ewas;

    /**
     * Leaves every field null; the adapter calls matches on code and name, so such a bean must be
     * filled through the setters before it is bound.
     */
    public AchievementBean() {
    }

    /**
     * Arguments run code, name, total achievement, recruitment, SIP sales, net sales, ewas; SIP
     * comes before net here, while the adapter shows net sales before SIP, so the two are easy to
     * swap.
     */
    public AchievementBean(String code, String name, String tot_achievement, String recruitment, String sip_sales, String net_sales, String ewas) {
        this.code= code;
        this.name = name;
        this.totAchievement = tot_achievement;
        this.recruitment = recruitment;
        this.sipSales = sip_sales;
        this.netSales = net_sales;
        this.ewas = ewas;
    }

    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotAchievement() {
        return totAchievement;
    }

    public void setTotAchievement(String totAchievement) {
        this.totAchievement = totAchievement;
    }

    public String getRecruitment() {
        return recruitment;
    }

    public void setRecruitment(String recruitment) {
        this.recruitment = recruitment;
    }

    public String getSipSales() {
        return sipSales;
    }

    public void setSipSales(String sipSales) {
        this.sipSales = sipSales;
    }

    public String getNetSales() {
        return netSales;
    }

    public void setNetSales(String netSales) {
        this.netSales = netSales;
    }

    public String getEwas() {
        return ewas;
    }

    public void setEwas(String ewas) {
        this.ewas = ewas;
    }

}
