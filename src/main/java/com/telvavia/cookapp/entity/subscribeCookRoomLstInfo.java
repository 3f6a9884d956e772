/*
 * Application record with public fields. Only applyStatus has a getter, and a missing status reads
 * as 0.
 */
package com.telvavia.cookapp.entity;

/**
 * 一条厨房报名记录，applyStatus：0-待审核 1-审核进行中 2-审核完成 3-预约完成 4-完成 -1-审核未通过
 */
public class subscribeCookRoomLstInfo {
	public int applyStatus;
	public String applyDesc;
	public String crName;
	public String applyDay;
	public String crAddress;

	public int getApplyStatus() {
		return applyStatus;
	}
}
