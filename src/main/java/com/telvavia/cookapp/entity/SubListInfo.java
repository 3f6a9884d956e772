/*
 * Wraps the kitchen applications in a public data list with no accessors; it is null until filled.
 */
package com.telvavia.cookapp.entity;

import java.util.List;

/**
 * 厨房报名列表
 */
public class SubListInfo {
	public List<subscribeCookRoomLstInfo> data;
}
