package com.example.nj_office.employeescorecard.bean;

/**
 * One grid cell of EmpScoreCardBean; only named there as an element type.
 */
public class EmpScoreGridBean {
}
