/*
 * Plain holder for one parameter row: its name, its target and achievement as display strings, its
 * achievement percentage, and the parameter id that picks the adapter's formatting.
 */
package com.example.nj_office.ddsd.fragments.partnerplanning.bean;

public class PartnerBizBean {

	private String NAME;
	private String TARGET;
	private String ACHIEVEMENT;
	/**
	 * The adapter parses this with Float.parseFloat, so it must be numeric text.
	 */
	private String PER_ACHIEVEMENT;
	private String PARAM_ID;

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getTARGET() {
		return TARGET;
	}

	public void setTARGET(String TARGET) {
		this.TARGET = TARGET;
	}

	public String getACHIEVEMENT() {
		return ACHIEVEMENT;
	}

	public void setACHIEVEMENT(String ACHIEVEMENT) {
		this.ACHIEVEMENT = ACHIEVEMENT;
	}

	public String getPER_ACHIEVEMENT() {
		return PER_ACHIEVEMENT;
	}

	public void setPER_ACHIEVEMENT(String PER_ACHIEVEMENT) {
		this.PER_ACHIEVEMENT = PER_ACHIEVEMENT;
	}

	public String getPARAM_ID() {
		return PARAM_ID;
	}

	public void setPARAM_ID(String PARAM_ID) {
		this.PARAM_ID = PARAM_ID;
	}
}
