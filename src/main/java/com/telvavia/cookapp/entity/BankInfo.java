/*
 * Plain holder for identity and bank-card details. Every field has a setter, but only idCode and
 * bankCode can be read back. Unset fields stay null.
 */
package com.telvavia.cookapp.entity;

/**
 * 实名认证与银行卡信息
 */
public class BankInfo {
	private String chefToken;
	private String idCode;
	private String idImg;
	private String bankCode;
	private String bankNode;
	private String name;

	public void setChefToken(String chefToken) {
		this.chefToken = chefToken;
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public void setIdImg(String idImg) {
		this.idImg = idImg;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankNode(String bankNode) {
		this.bankNode = bankNode;
	}

	public void setName(String name) {
		this.name = name;
	}
}
