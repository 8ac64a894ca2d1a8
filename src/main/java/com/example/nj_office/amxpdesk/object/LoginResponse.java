/*
 * Holds seventeen text values behind plain getters and setters, with no parsing, defaults or
 * checks, so an unset field reads as null. Several names, such as desigcode, regcodes,
 * nonsales_emp, ACL_mecode and login_emp_products, spell the same keys as constants in Constants,
 * so renaming either side breaks the match. Accessors keep the underscores of their fields, e.g.
 * getCurrent_date and getACL_mecode, and the msg accessors sit after toString.
 */
package com.example.nj_office.amxpdesk.object;

public class LoginResponse {
    private String desigcode;

    private String certificateDate;

    private String status;

    private String downloadMessage;

    private String empCode;

    private String empName;

    private String isClosedFlag;

    /**
     * redirectFlag, like isClosedFlag, is a text flag; compare it as a string, since no boolean
     * conversion happens here.
     */
    private String redirectFlag;

    /**
     * regcodes is a single string, not a list; any splitting into several codes is left to the
     * caller.
     */
    private String regcodes;

    private String sessionId;

    /**
     * current_date is kept as received; nothing here compares it with Utils.getCurrentDate or
     * parses it.
     */
    private String current_date;

    private String isRegId;

    private String nonsales_emp;

    /**
     * The field name starts upper-case, so the getter is getACL_mecode; keep this exact spelling
     * while it must equal the ACL_MECODE constant's value.
     */
    private String ACL_mecode;

    private String isPopDisplay;

    private String login_emp_products;

    private String msg;

    public String getDesigcode() {
        return desigcode;
    }

    public void setDesigcode(String desigcode) {
        this.desigcode = desigcode;
    }

    public String getCertificateDate() {
        return certificateDate;
    }

    public void setCertificateDate(String certificateDate) {
        this.certificateDate = certificateDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDownloadMessage() {
        return downloadMessage;
    }

    public void setDownloadMessage(String downloadMessage) {
        this.downloadMessage = downloadMessage;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }


    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getIsClosedFlag() {
        return isClosedFlag;
    }

    public void setIsClosedFlag(String isClosedFlag) {
        this.isClosedFlag = isClosedFlag;
    }

    public String getRedirectFlag() {
        return redirectFlag;
    }

    public void setRedirectFlag(String redirectFlag) {
        this.redirectFlag = redirectFlag;
    }

    public String getRegcodes() {
        return regcodes;
    }

    public void setRegcodes(String regcodes) {
        this.regcodes = regcodes;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCurrent_date() {
        return current_date;
    }

    public void setCurrent_date(String current_date) {
        this.current_date = current_date;
    }

    public String getIsRegId() {
        return isRegId;
    }

    public void setIsRegId(String isRegId) {
        this.isRegId = isRegId;
    }

    public String getNonsales_emp() {
        return nonsales_emp;
    }

    public void setNonsales_emp(String nonsales_emp) {
        this.nonsales_emp = nonsales_emp;
    }

    public String getACL_mecode() {
        return ACL_mecode;
    }

    public void setACL_mecode(String ACL_mecode) {
        this.ACL_mecode = ACL_mecode;
    }

    public String getIsPopDisplay() {
        return isPopDisplay;
    }

    public void setIsPopDisplay(String isPopDisplay) {
        this.isPopDisplay = isPopDisplay;
    }

    public String getLogin_emp_products() {
        return login_emp_products;
    }

    public void setLogin_emp_products(String login_emp_products) {
        this.login_emp_products = login_emp_products;
    }

    @Override
    public String toString() {
        // Prints sixteen of the seventeen fields in declaration order under the ClassPojo label;
        // msg is not included, and unset fields print as null.
        return "ClassPojo [desigcode = " + desigcode + ", certificateDate = " + certificateDate + ", status = " + status + ", downloadMessage = " + downloadMessage + ", empCode = " + empCode + ", empName = " + empName + ", isClosedFlag = " + isClosedFlag + ", redirectFlag = " + redirectFlag + ", regcodes = " + regcodes + ", sessionId = " + sessionId + ", current_date = " + current_date + ", isRegId = " + isRegId + ", nonsales_emp = " + nonsales_emp + ", ACL_mecode = " + ACL_mecode + ", isPopDisplay = " + isPopDisplay + ", login_emp_products = " + login_emp_products + "]";
    }

    /**
     * Declared after toString, but it reads and writes msg like the other accessors.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
