package com.telvavia.cookapp.entity;

import java.util.List;

/**
 * 按天汇总的接单列表
 */
public class OrderFoodInfo {
	private int result;
	public List<OrderTimeInfo> data;

	public int getResult() {
		return result;
	}

	public List<OrderTimeInfo> getData() {
		return data;
	}
}
