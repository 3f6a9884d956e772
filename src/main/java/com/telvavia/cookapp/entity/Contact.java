/*
 * Earnings reply holding a result code and message, one page of ContactItem records, the page
 * count and three amounts. Every field has a getter and setter pair.
 */
package com.telvavia.cookapp.entity;

import java.util.List;

/**
 * 收益页面：记录、页数、余额、已提现与提现中金额
 */
public class Contact {
	private int result;
	private String message;
	private List<ContactItem> contactItem;
	/**
	 * Number of pages; it is 0 when never set.
	 */
	private int totaPage;
	/**
	 * Amounts are doubles and default to 0.0 when not filled.
	 */
	private double amount;
	private double cashedMoney;
	private double cashedToMoney;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<ContactItem> getContactItem() {
		return contactItem;
	}

	public void setContactItem(List<ContactItem> contactItem) {
		this.contactItem = contactItem;
	}

	public int getTotaPage() {
		return totaPage;
	}

	public void setTotaPage(int totaPage) {
		this.totaPage = totaPage;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getCashedMoney() {
		return cashedMoney;
	}

	public void setCashedMoney(double cashedMoney) {
		this.cashedMoney = cashedMoney;
	}

	public double getCashedToMoney() {
		return cashedToMoney;
	}

	public void setCashedToMoney(double cashedToMoney) {
		this.cashedToMoney = cashedToMoney;
	}
}
