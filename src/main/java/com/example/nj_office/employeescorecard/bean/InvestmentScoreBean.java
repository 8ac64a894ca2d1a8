/*
 * Holds one employee's investment scorecard as strings: name, code, location, designation, month
 * and a partner count, plus an array of per-parameter results. ScoreReportFragment builds a list
 * of these with Gson from the "detailScore" JSON array, and with no naming annotations the field
 * names are the JSON keys. ScoreDetailFragment receives one bean through a Bundle as a
 * Serializable, shows the header fields and indexes the array by grid position.
 */
package com.example.nj_office.employeescorecard.bean;

import java.io.Serializable;

public class InvestmentScoreBean implements Serializable {
    /**
     * Order matters: ScoreDetailFragment binds its grid to this array and uses the tapped position
     * as the index, so cell i reads entry i.
     */
    private LstParamDetailScoreBean[] lstParamDetailScoreBean;
    /**
     * Shown with " Non-D Partners" appended, so a value of "12" reads "12 Non-D Partners".
     */
    private String totNonDPartners;
    private String meName;
    private String locName;
    private String meCode;
    private String desigCode;
    private String desigDesc;
    private String month;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDesigDesc() {
        return desigDesc;
    }

    public void setDesigDesc(String desigDesc) {
        this.desigDesc = desigDesc;
    }

    public String getMeName() {
        return meName;
    }

    public void setMeName(String meName) {
        this.meName = meName;
    }

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getMeCode() {
        return meCode;
    }

    public void setMeCode(String meCode) {
        this.meCode = meCode;
    }

    public String getDesigCode() {
        return desigCode;
    }

    public void setDesigCode(String desigCode) {
        this.desigCode = desigCode;
    }

    public InvestmentScoreBean.LstParamDetailScoreBean[] getLstParamDetailScoreBean() {
        return lstParamDetailScoreBean;
    }

    public void setLstParamDetailScoreBean(InvestmentScoreBean.LstParamDetailScoreBean[] lstParamDetailScoreBean) {
        this.lstParamDetailScoreBean = lstParamDetailScoreBean;
    }

    public String getTotNonDPartners() {
        return totNonDPartners;
    }

    public void setTotNonDPartners(String totNonDPartners) {
        this.totNonDPartners = totNonDPartners;
    }

    /**
     * Holds one parameter's result. ScoreDetailFragment formats target and achievement for its
     * dialog. It treats a null or empty paramId as a weightage row with different labels, and it
     * offers the drill-down button only when achievementDisplayLink equals "Y" in any case.
     */
    public class LstParamDetailScoreBean implements Serializable {
        private String achPercentage;
        private String achievement;
        private String paramName;
        private String achievementDisplayLink;
        private String paramId;
        private String target;

        public String getAchPercentage() {
            return achPercentage;
        }

        public void setAchPercentage(String achPercentage) {
            this.achPercentage = achPercentage;
        }

        public String getAchievement() {
            return achievement;
        }

        public void setAchievement(String achievement) {
            this.achievement = achievement;
        }

        public String getAchievementDisplayLink() {
            return achievementDisplayLink;
        }

        public void setAchievementDisplayLink(String achievementDisplayLink) {
            this.achievementDisplayLink = achievementDisplayLink;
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
    }


}
