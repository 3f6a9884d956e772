/*
 * Wraps the dish list in a public data field that getData also returns; it is null until filled.
 */
package com.telvavia.cookapp.entity;

import java.util.List;

/**
 * 菜品列表
 */
public class DisheInfo {
	public List<DisheListInfo> data;

	public List<DisheListInfo> getData() {
		return data;
	}
}
