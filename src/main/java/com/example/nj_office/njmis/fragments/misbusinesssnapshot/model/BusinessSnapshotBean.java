package com.example.nj_office.njmis.fragments.misbusinesssnapshot.model;

/**
 * One row of the MIS business snapshot: a measure with its week, month and year to date figures,
 * kept as the strings received.
 */
public class BusinessSnapshotBean {
    String Title, Wtd, Mtd, Ytd;

    public BusinessSnapshotBean(String title, String wtd, String mtd, String ytd) {
        Title = title;
        Wtd = wtd;
        Mtd = mtd;
        Ytd = ytd;
    }

    public String getTitle() {
        return Title;
    }

    public String getWtd() {
        return Wtd;
    }

    public String getMtd() {
        return Mtd;
    }

    public String getYtd() {
        return Ytd;
    }
}
