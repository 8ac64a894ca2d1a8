/*
 * Plain holder for one month's score card, with all five values kept as strings and filled through
 * the empty constructor and setters. Any reader that needs a number must parse the string itself.
 */
package com.example.nj_office.insurance.fragments.employeeScoreBoard.bean;

/* Class - "EmpScoreCardBean" for mapping the Score Card values */
public class EmpScoreCardBean {

    private String MONTH_NAME;
    /**
     * The adapter reads this both as display text and, through Double.parseDouble, as the sign
     * that picks the total's color.
     */
    private String TOTAL_SCORE;
    private String GENERAL_SCORE;
    private String LIFE_FRESH_SCORE;
    private String LIFE_RNW_SCORE;

    /**
     * Every field stays null until its setter runs.
     */
    public EmpScoreCardBean() {
    }

    public String getMONTH_NAME() {
        return MONTH_NAME;
    }

    public void setMONTH_NAME(String MONTH_NAME) {
        this.MONTH_NAME = MONTH_NAME;
    }

    public String getTOTAL_SCORE() {
        return TOTAL_SCORE;
    }

    public void setTOTAL_SCORE(String TOTAL_SCORE) {
        this.TOTAL_SCORE = TOTAL_SCORE;
    }

    public String getGENERAL_SCORE() {
        return GENERAL_SCORE;
    }

    public void setGENERAL_SCORE(String GENERAL_SCORE) {
        this.GENERAL_SCORE = GENERAL_SCORE;
    }

    public String getLIFE_FRESH_SCORE() {
        return LIFE_FRESH_SCORE;
    }

    public void setLIFE_FRESH_SCORE(String LIFE_FRESH_SCORE) {
        this.LIFE_FRESH_SCORE = LIFE_FRESH_SCORE;
    }

    public String getLIFE_RNW_SCORE() {
        return LIFE_RNW_SCORE;
    }

    public void setLIFE_RNW_SCORE(String LIFE_RNW_SCORE) {
        this.LIFE_RNW_SCORE = LIFE_RNW_SCORE;
    }
}
