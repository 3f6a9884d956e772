package com.telvavia.cookapp.entity;

/**
 * 没有订单时的占位数据
 */
public class NoOrderInfo {
}
