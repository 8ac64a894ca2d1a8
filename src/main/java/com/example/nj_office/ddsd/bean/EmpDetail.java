/*
 * A fixed record: all four values are set once in the constructor and only read through getters,
 * with no setters.
 */
package com.example.nj_office.ddsd.bean;

/**
 * One employee of the designation-wise list: the sticky-header group id, code, name and
 * designation.
 */
public class EmpDetail {

    /**
     * This is a long, so groups are told apart by number rather than by name.
     */
    private long id;
    private String empCode;
    private String empName;
    private String empDesignation;

    public EmpDetail(long id, String empCode, String empName, String empDesignation) {
        this.id = id;
        this.empCode = empCode;
        this.empName = empName;
        this.empDesignation = empDesignation;
    }

    public long getId() {
        return id;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpDesignation() {
        return empDesignation;
    }
}
