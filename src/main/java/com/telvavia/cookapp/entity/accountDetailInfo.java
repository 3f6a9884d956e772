/*
 * Home-page account summary: result, the active flag, three money amounts, three counts and four
 * cost values. The summary fields have getter and setter pairs, while message, chefToken and
 * chefName can only be set. Unfilled numbers read as 0 or 0.0 and active as false, so a missing
 * key looks the same as a real zero.
 */
package com.telvavia.cookapp.entity;

/**
 * 首页的厨师账户汇总
 */
public class accountDetailInfo {
	private int result;
	private String message;
	private String chefToken;
	private String chefName;
	/**
	 * Boolean field, so its getter is isActive rather than getActive.
	 */
	private boolean active;
	/**
	 * Money values are doubles, so sums of them can carry binary rounding.
	 */
	private double salesMoney;
	private double confirmAmount;
	private double unconfirmAmount;
	/**
	 * The three counts are ints and have no derived relation to each other in this class.
	 */
	private int saleCount;
	private int orderCount;
	private int msgCount;
	/**
	 * Cost values are stored as given; nothing here adds them up.
	 */
	private double pcost;
	private double dcost;
	private double mcost;
	private double recost;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setChefToken(String chefToken) {
		this.chefToken = chefToken;
	}

	public void setChefName(String chefName) {
		this.chefName = chefName;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public double getSalesMoney() {
		return salesMoney;
	}

	public void setSalesMoney(double salesMoney) {
		this.salesMoney = salesMoney;
	}

	public double getConfirmAmount() {
		return confirmAmount;
	}

	public void setConfirmAmount(double confirmAmount) {
		this.confirmAmount = confirmAmount;
	}

	public double getUnconfirmAmount() {
		return unconfirmAmount;
	}

	public void setUnconfirmAmount(double unconfirmAmount) {
		this.unconfirmAmount = unconfirmAmount;
	}

	public int getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public double getPcost() {
		return pcost;
	}

	public void setPcost(double pcost) {
		this.pcost = pcost;
	}

	public double getDcost() {
		return dcost;
	}

	public void setDcost(double dcost) {
		this.dcost = dcost;
	}

	public double getMcost() {
		return mcost;
	}

	public void setMcost(double mcost) {
		this.mcost = mcost;
	}

	public double getRecost() {
		return recost;
	}

	public void setRecost(double recost) {
		this.recost = recost;
	}
}
