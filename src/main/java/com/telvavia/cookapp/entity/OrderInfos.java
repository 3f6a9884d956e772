/*
 * Holds a food name with an order count, a finish value and a residue value kept as strings, plus
 * two int counts, behind private fields and accessors. Values are stored as given; nothing here
 * converts the strings or relates them to the counts.
 */
package com.telvavia.cookapp.entity;

public class OrderInfos {

	private String  foodName;
	private String OrderCount;
	private int Count1;
	private String finish;
	private String residue;
	private int count;
	public String getFoodName() {
		return foodName;
	}
	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}
	public String getOrderCount() {
		return OrderCount;
	}
	/**
	 * Assigns without this because the field OrderCount differs from the parameter only in case;
	 * Count1 in setCount1 works the same way.
	 */
	public void setOrderCount(String orderCount) {
		OrderCount = orderCount;
	}
	public int getCount1() {
		return Count1;
	}
	public void setCount1(int count1) {
		Count1 = count1;
	}
	public String getFinish() {
		return finish;
	}
	public void setFinish(String finish) {
		this.finish = finish;
	}
	public String getResidue() {
		return residue;
	}
	public void setResidue(String residue) {
		this.residue = residue;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public OrderInfos() {
		super();
	}
	public OrderInfos(String foodName, String orderCount, int count1,
			String finish, String residue, int count) {
		super();
		this.foodName = foodName;
		OrderCount = orderCount;
		Count1 = count1;
		this.finish = finish;
		this.residue = residue;
		this.count = count;
	}
	@Override
	public String toString() {
		// Count1 is labelled Count= in the text, distinct from the lowercase count= shown last.
		return "OrderInfos [foodName=" + foodName + ", OrderCount="
				+ OrderCount + ", Count=" + Count1 + ", finish=" + finish
				+ ", residue=" + residue + ", count=" + count + "]";
	}
	
	
	
	
	
}
