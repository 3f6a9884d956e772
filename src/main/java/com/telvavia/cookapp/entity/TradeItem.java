/*
 * Read-only trade record; its fields have getters but no setters or constructor.
 */
package com.telvavia.cookapp.entity;

/**
 * 一条交易记录
 */
public class TradeItem {
	private String createtime;
	private String source;
	private double amount;
	private double confirmamount;
	private String desc;

	public String getCreatetime() {
		return createtime;
	}

	public String getSource() {
		return source;
	}

	public double getAmount() {
		return amount;
	}

	public double getConfirmamount() {
		return confirmamount;
	}

	public String getDesc() {
		return desc;
	}
}
