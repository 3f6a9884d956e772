/*
 * Wraps the bookable time slots in a public data list with no accessors; it is null until filled.
 */
package com.telvavia.cookapp.entity;

import java.util.List;

/**
 * 厨房可预约的时间段
 */
public class OpenTimeResponse {
	public List<KitchenTwoInfo> data;
}
