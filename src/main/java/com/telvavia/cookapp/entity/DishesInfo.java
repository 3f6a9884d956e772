/*
 * Carries a dish's name, price, chef token, count and image together with a result code and a
 * message, all in private fields reached through getters and setters. Unlike DisheListInfo it has
 * no food id. The full constructor sets all seven fields in one call, while the no-arg constructor
 * leaves numbers at 0 and strings at null.
 */
package com.telvavia.cookapp.entity;

//菜品管理中的实体
public class DishesInfo {

	/**
	 * Plain int, so an object built with the no-arg constructor reports 0 until setResult is
	 * called.
	 */
	private int result;
	private String message;
	private String foodName;
	private double foodPrice;
	private String chefToken;
	private int foodCount;
	private String foodImg;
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
	public String getFoodImg() {
		return foodImg;
	}
	public void setFoodImg(String foodImg) {
		this.foodImg = foodImg;
	}
	public DishesInfo(int result, String message, String foodName,
			double foodPrice, String chefToken, int foodCount, String foodImg) {
		super();
		this.result = result;
		this.message = message;
		this.foodName = foodName;
		this.foodPrice = foodPrice;
		this.chefToken = chefToken;
		this.foodCount = foodCount;
		this.foodImg = foodImg;
	}
	public DishesInfo() {
		super();
	}
	@Override
	public String toString() {
		// Renders all seven fields, with null strings printed as the text null.
		return "DishesInfo [result=" + result + ", message=" + message
				+ ", foodName=" + foodName + ", foodPrice=" + foodPrice
				+ ", chefToken=" + chefToken + ", foodCount=" + foodCount
				+ ", foodImg=" + foodImg + "]";
	}



}
