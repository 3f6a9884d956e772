/*
 * Read-only record: its fields have getters but no setters or constructor, so only
 * reflection-based filling can give them values.
 */
package com.telvavia.cookapp.entity;

/**
 * 一条收益记录
 */
public class ContactItem {
	private String createtime;
	private double amount;
	private String status;
	private String adDesc;

	public String getCreatetime() {
		return createtime;
	}

	public double getAmount() {
		return amount;
	}

	public String getStatus() {
		return status;
	}

	public String getAdDesc() {
		return adDesc;
	}
}
