/*
 * Holds state that screens share through static fields: the selected centre, parameter, month,
 * partner and task strings, plus lists of combo entries and leads. Nothing here is saved, so the
 * values last only as long as the process. The task list and the interest list are each a single
 * object whose contents the setters replace, so a reference taken earlier from a getter sees the
 * new entries.
 */
package com.example.nj_office.utils;

import java.util.ArrayList;

public class ActivityConstants {
    public static String CENTRE_ID="";
    public static String V_PARAMETER="";
    public static String V_PARAMETER_ID="";
    public static String SelMonth="";
    public static String SelMonth_ID="";
    public static String PARTNER_NAME="";
    public static String PARTNER_ID="";
    public static String MECODE="";
    public static String DOER_NAME = "";

    public static ArrayList<FillComboBean> TASKLIST = new ArrayList<>();
    public static ArrayList<FillComboBean> getTaskArrayList() {
        return TASKLIST;
    }
    public static void setTaskArrayList(ArrayList<FillComboBean> listTemp) {
        // The list is cleared before the copy, so passing TASKLIST itself leaves it empty. The
        // same holds for INTEREST_LIST in setInterestList.
        TASKLIST.clear();
        TASKLIST.addAll(listTemp);
    }
    public static String V_SELTASK = "";
    public static String REPORT_RES_IND = "";
    public static boolean isLeadAdded = false;
    public static String LEAD_RESPONSE = "";
    public static ArrayList<LeadModel> LEAD_LIST = new ArrayList<>();
    public static String REPORT_OPTIONS = "";
    public static ArrayList<FillComboBean> INTEREST_LIST = new ArrayList<>();
    public static ArrayList<FillComboBean> getInterestList() {
        return INTEREST_LIST;
    }
    public static void setInterestList(ArrayList<FillComboBean> listTemp) {
        INTEREST_LIST.clear();
        INTEREST_LIST.addAll(listTemp);
    }
}
