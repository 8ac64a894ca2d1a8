/*
 * Plain mutable holder for one dashboard group: a header with an icon, a subgroup string, a
 * subgroup count and a list of nested SubGroup entries. Setters store values as given with no
 * checks, and getters return them unchanged.
 */
package com.example.nj_office.ddsd.bean;

import java.util.ArrayList;

public class DashboardBean {

    private String header;
    private String subGroups;
    private ArrayList<SubGroup> subGroupList;
    private int headerIcon;
    /**
     * Stored on its own; no code here ties it to the size of subGroupList, so callers must keep
     * the two in step themselves.
     */
    private int subGroupCount;

    public int getSubGroupCount() {
        return subGroupCount;
    }

    public void setSubGroupCount(int subGroupCount) {
        this.subGroupCount = subGroupCount;
    }

    public String getSubGroups() {
        return subGroups;
    }

    public void setSubGroups(String subGroups) {
        this.subGroups = subGroups;
    }

    public int getHeaderIcon() {
        return headerIcon;
    }

    public void setHeaderIcon(int headerIcon) {
        this.headerIcon = headerIcon;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public ArrayList<SubGroup> getSubGroupList() {
        return subGroupList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getSubGroupList.
     */
    public void setSubGroupList(ArrayList<SubGroup> subGroupList) {
        this.subGroupList = subGroupList;
    }

    /**
     * Static nested type, so it can be created without a DashboardBean; each entry holds only a
     * header string and an icon int.
     */
    public static class SubGroup {
        private String subGroupheader;

        public String getSubGroupheader() {
            return subGroupheader;
        }

        public void setSubGroupheader(String subGroupheader) {
            this.subGroupheader = subGroupheader;
        }

        public int getSubGroupIcon() {
            return subGroupIcon;
        }

        public void setSubGroupIcon(int subGroupIcon) {
            this.subGroupIcon = subGroupIcon;
        }

        private int subGroupIcon;

    }

}
