/*
 * Kitchen record. Id, name, phone and address have getters and setters. result is a public field
 * with only a setter, and message, crAdrPoint and i can only be set.
 */
package com.telvavia.cookapp.entity;

/**
 * 厨房信息
 */
public class kitchenLstInfo {
	public int result;
	private String message;
	private String crid;
	private String crName;
	private String crPhone;
	private String crAddress;
	private String crAdrPoint;
	private int i;

	public void setResult(int result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCrid() {
		return crid;
	}

	public void setCrid(String crid) {
		this.crid = crid;
	}

	public String getCrName() {
		return crName;
	}

	public void setCrName(String crName) {
		this.crName = crName;
	}

	public String getCrPhone() {
		return crPhone;
	}

	public void setCrPhone(String crPhone) {
		this.crPhone = crPhone;
	}

	public String getCrAddress() {
		return crAddress;
	}

	public void setCrAddress(String crAddress) {
		this.crAddress = crAddress;
	}

	public void setCrAdrPoint(String crAdrPoint) {
		this.crAdrPoint = crAdrPoint;
	}

	public void setI(int i) {
		this.i = i;
	}
}
