/*
 * Carries ten text values, named like keys in Constants such as empCode, sessionId and
 * certificateDate, through plain getters and setters with no parsing or checks. Flags such as
 * isClosedFlag, isPopDisplay and pwdChanged stay strings, so callers must compare text, and any
 * field never set reads as null. toString joins every field into one line for logging.
 */
package com.example.nj_office.amxpdesk.object;

public class AutoLoginResponse {
    private String empName;

    /**
     * Stored as given; if it is handed to Utils.isCertificateExpired it must read dd/MM/yyyy, or
     * that method throws ParseException.
     */
    private String certificateDate;

    private String isClosedFlag;

    private String sessionId;

    private String status;

    private String isRegId;

    private String downloadMessage;

    private String isPopDisplay;

    /**
     * pwdChanged also appears in ChangePasswordResponse, so both responses report it under the
     * same name.
     */
    private String pwdChanged;

    private String empCode;

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(String certificateDate) {
        this.certificateDate = certificateDate;
    }

    public String getIsClosedFlag() {
        return isClosedFlag;
    }

    public void setIsClosedFlag(String isClosedFlag) {
        this.isClosedFlag = isClosedFlag;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsRegId() {
        return isRegId;
    }

    public void setIsRegId(String isRegId) {
        this.isRegId = isRegId;
    }

    public String getDownloadMessage() {
        return downloadMessage;
    }

    public void setDownloadMessage(String downloadMessage) {
        this.downloadMessage = downloadMessage;
    }

    public String getIsPopDisplay() {
        return isPopDisplay;
    }

    public void setIsPopDisplay(String isPopDisplay) {
        this.isPopDisplay = isPopDisplay;
    }

    public String getPwdChanged() {
        return pwdChanged;
    }

    public void setPwdChanged(String pwdChanged) {
        this.pwdChanged = pwdChanged;
    }

    public String getEmpCode() {
        return this.empCode;
    }

    public void setEmpCode(String empCode)
    {
        this.empCode = empCode;
    }

    @Override
    public String toString() {
        // The label says ClassPojo rather than the class name, and an unset field prints as the
        // word null, e.g. empCode = null.
        return "ClassPojo [empName = " + empName + ", certificateDate = " + certificateDate + ", isClosedFlag = " + isClosedFlag + ", sessionId = " + sessionId + ", status = " + status + ", isRegId = " + isRegId + ", downloadMessage = " + downloadMessage + ", isPopDisplay = " + isPopDisplay + ", pwdChanged = " + pwdChanged + ", empCode = "+ empCode + "]";
    }
}
