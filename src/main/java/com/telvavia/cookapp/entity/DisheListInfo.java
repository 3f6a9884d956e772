/*
 * Holds one dish entry as public fields with matching getters and setters, so callers may read or
 * write either way. Three constructors fill different subsets of the fields. Anything not passed
 * keeps its Java default, and toString renders the stored values as text.
 */
package com.telvavia.cookapp.entity;

public class DisheListInfo {

	public int foodId;//需要
	public String foodName;//需要
	/**
	 * A Boolean wrapper rather than boolean, so it stays null until setIsActive is called; none of
	 * the constructors set it.
	 */
	public Boolean isActive;

	public Boolean getIsActive() {
		return isActive;
	}
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	public double foodPrice;//需要
	public String chefToken;//需要
	public int foodCount;//需要
	public String foodImg;//需要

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
	public String getFoodImg() {
		return foodImg;
	}
	public void setFoodImg(String foodImg) {
		this.foodImg = foodImg;
	}
	/**
	 * Copies the six dish values into the fields; isActive stays null.
	 */
	public DisheListInfo(int result, String message, int foodId,
			String foodName, double foodPrice, String chefToken, int foodCount,
			String foodImg) {
		super();
		this.foodId = foodId;
		this.foodName = foodName;
		this.foodPrice = foodPrice;
		this.chefToken = chefToken;
		this.foodCount = foodCount;
		this.foodImg = foodImg;
	}
	public DisheListInfo() {
		super();
	}
	/**
	 * Leaves foodId at 0 and chefToken and foodImg at null, so new DisheListInfo("rice", 3.5, 2)
	 * prints foodId=0, chefToken=null and foodImg=null.
	 */
	public DisheListInfo(String foodName, double foodPrice, int foodCount) {
		super();
		this.foodName = foodName;
		this.foodPrice = foodPrice;
		this.foodCount = foodCount;
	}
	@Override
	public String toString() {
		// The text lists id, name, price, chef token, count and image; isActive does not appear.
		return "DisheListInfo [ "
				+ " foodId=" + foodId + ", foodName=" + foodName + ", foodPrice="
				+ foodPrice + ", chefToken=" + chefToken + ", foodCount="
				+ foodCount + ", foodImg=" + foodImg + "]";
	}
	

}
