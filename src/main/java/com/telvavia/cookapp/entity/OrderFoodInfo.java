/*
 * Daily order summary. It is Serializable, so it can travel in intent extras; result and the
 * public data list both have getters.
 */
package com.telvavia.cookapp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 按天汇总的接单列表
 */
public class OrderFoodInfo implements Serializable {
	private int result;
	public List<OrderTimeInfo> data;

	public int getResult() {
		return result;
	}

	public List<OrderTimeInfo> getData() {
		return data;
	}
}
