/*
 * Summarises one order day: the day string, the list of dish lines, and figures for cost,
 * consumption, gross profit, total count, total amount and two momentum values. The setters only
 * store values. Nothing here computes them or checks them against the food list, so the caller
 * keeps the totals consistent.
 */
package com.telvavia.cookapp.entity;

import java.io.Serializable;
import java.util.List;

public class OrderTimeInfo implements Serializable {
    public String orderday;//时间
    /**
     * Serializing an instance also serializes this list and each OrderFoodListInfo in it, which
     * works only if the List implementation passed in is itself serializable.
     */
    public List<OrderFoodListInfo> food;//菜的信息
    private double mcost;// 成本单价
    private double recost;// 订单消费
	private double rprice;// 毛利
	private int total;//总数
	private double totalmoney;//总金额
    private double pcost;// 消费动能
	private double dcost;// 毛利动能

    
	public double getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(double totalmoney) {
		this.totalmoney = totalmoney;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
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
	public double getRprice() {
		return rprice;
	}
	public void setRprice(double rprice) {
		this.rprice = rprice;
	}
	public String getOrderday() {
		return orderday;
	}
	public void setOrderday(String orderday) {
		this.orderday = orderday;
	}
	public List<OrderFoodListInfo> getFood() {
		return food;
	}
	public void setFood(List<OrderFoodListInfo> food) {
		this.food = food;
	}

    
}
