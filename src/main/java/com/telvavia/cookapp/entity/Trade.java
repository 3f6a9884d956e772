/*
 * Trade page reply holding a result code and message, the TradeItem records, the record count and
 * the summed amount. Every field has a getter and setter pair.
 */
package com.telvavia.cookapp.entity;

import java.util.List;

/**
 * 交易页面：记录、条数与总金额
 */
public class Trade {
	private int result;
	private String message;
	private List<TradeItem> contactItem;
	/**
	 * Record count as reported; it is set separately and is not derived from the list size.
	 */
	private int total;
	private double totalMoney;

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

	public List<TradeItem> getContactItem() {
		return contactItem;
	}

	public void setContactItem(List<TradeItem> contactItem) {
		this.contactItem = contactItem;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}
}
