/*
 * Records one dish line within a day's orders (id, name, price, chef token, stock count and sales
 * count) as public fields with accessors. It implements Serializable so it can travel inside
 * OrderTimeInfo's food list. With no serialVersionUID declared, the JVM derives one from the
 * class, so changing its members changes that id.
 */
package com.telvavia.cookapp.entity;

import java.io.Serializable;

public class OrderFoodListInfo implements Serializable {

	/**
	 * Only set through setSaleCount; no constructor assigns it, so it starts at 0.
	 */
	public int saleCount;//需要
	public int foodId;//需要
	public String foodName;//需要
	public double foodPrice;//需要
	public String chefToken;//需要
	public int foodCount;//需要

	public int getSaleCount() {
		return saleCount;
	}
	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}
	public int getFoodId() {
		return foodId;
	}
	public void setFoodId(int foodId) {
		this.foodId = foodId;
	}
	public String getFoodName() {
		return foodName;
	}
	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}
	public double getFoodPrice() {
		return foodPrice;
	}
	public void setFoodPrice(double foodPrice) {
		this.foodPrice = foodPrice;
	}
	public String getChefToken() {
		return chefToken;
	}
	public void setChefToken(String chefToken) {
		this.chefToken = chefToken;
	}
	public int getFoodCount() {
		return foodCount;
	}
	public void setFoodCount(int foodCount) {
		this.foodCount = foodCount;
	}
	

	/**
	 * Stores foodId, name, price, chef token and count; saleCount stays 0.
	 */
	public OrderFoodListInfo(int result, String message, int foodId,
			String foodName, double foodPrice, String chefToken, int foodCount,
			String foodImg) {
		super();
		this.foodId = foodId;
		this.foodName = foodName;
		this.foodPrice = foodPrice;
		this.chefToken = chefToken;
		this.foodCount = foodCount;
	
	}
	public OrderFoodListInfo() {
		super();
	}
	public OrderFoodListInfo(String foodName, double foodPrice, int foodCount) {
		super();
		this.foodName = foodName;
		this.foodPrice = foodPrice;
		this.foodCount = foodCount;
	}
	@Override
	public String toString() {
		// saleCount is not included in the text.
		return "DisheListInfo [ " + " foodId=" + foodId + ", foodName="
				+ foodName + ", foodPrice=" + foodPrice + ", chefToken="
				+ chefToken + ", foodCount=" + foodCount + ", foodImg=]";
	}

}
