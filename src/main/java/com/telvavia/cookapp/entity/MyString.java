/*
 * Bank-card query reply. result and the nested BankInfo can be read, but message can only be set.
 * A missing card leaves contactItem null.
 */
package com.telvavia.cookapp.entity;

/**
 * 银行卡查询结果
 */
public class MyString {
	private int result;
	private String message;
	private BankInfo contactItem;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public BankInfo getContactItem() {
		return contactItem;
	}

	public void setContactItem(BankInfo contactItem) {
		this.contactItem = contactItem;
	}
}
