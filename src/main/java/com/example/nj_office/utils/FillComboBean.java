package com.example.nj_office.utils;

import java.io.Serializable;

/**
 * A code/name pair for the pickers (ListViewDialog) and spinners. Serializable, as lists of it
 * travel in Intents and it is a field of TaskModel and SipRenewalModel. equals stays identity:
 * the pickers find the selected item with indexOf/contains on the same instance.
 */
public class FillComboBean implements Serializable {

    private String code;
    private String name;

    public FillComboBean() {
    }

    public FillComboBean(String code, String name) {
        this.code = code;
        this.name = name;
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
}
