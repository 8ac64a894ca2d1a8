/*
 * Holds three text values (a message, an email status and a pwdChanged flag) behind plain getters
 * and setters without validation; unset values read as null, and toString prints all three under
 * the ClassPojo label.
 */
package com.example.nj_office.amxpdesk.object;

public class ChangePasswordResponse {
    private String msg;

    private String emailStatus;

    private String pwdChanged;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getPwdChanged() {
        return pwdChanged;
    }

    public void setPwdChanged(String pwdChanged) {
        this.pwdChanged = pwdChanged;
    }

    @Override
    public String toString() {
        return "ClassPojo [msg = " + msg + ", emailStatus = " + emailStatus + ", pwdChanged = " + pwdChanged + "]";
    }
}
