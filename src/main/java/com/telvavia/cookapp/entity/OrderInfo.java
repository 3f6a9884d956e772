/*
 * Immutable order record: every field is set once in the constructor. No getters are shown, so the
 * values cannot be read back through this class.
 */
package com.telvavia.cookapp.entity;

/**
 * 厨师的一条订单
 */
public class OrderInfo {
	private int result;
	private String message;
	private int chefId;
	private String orderNumber;
	private String orderPrice;
	private int OrderCount;
	private String createTime;
	private int orderStatus;

	public OrderInfo(int result, String message, int chefId, String orderNumber, String orderPrice, int OrderCount,
			String createTime, int orderStatus) {
		this.result = result;
		this.message = message;
		this.chefId = chefId;
		this.orderNumber = orderNumber;
		this.orderPrice = orderPrice;
		this.OrderCount = OrderCount;
		this.createTime = createTime;
		this.orderStatus = orderStatus;
	}
}
