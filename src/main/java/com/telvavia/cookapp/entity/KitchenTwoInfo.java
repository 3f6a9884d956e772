/*
 * Describes one kitchen time slot: an id, a kitchen number, start and end times kept as plain
 * strings, and two flags, plus result and message fields. The fields are public and also reachable
 * through accessors. The six-argument constructor fills the slot data but leaves message null and
 * result 0.
 */
package com.telvavia.cookapp.entity;

public class KitchenTwoInfo {

	public String message;
	public int result;
	public int otid;//订单ID
	public int crid;//厨房编号
	public String otStartTime;//开始时间
	public String otEndTime;//结束时间
	public boolean isApply;//是否申请
	public boolean isOpen;
    
	/**
	 * Boolean accessors follow the is/set pattern, so bean introspection sees these flags as
	 * properties named apply and open rather than isApply and isOpen.
	 */
	public boolean isApply() {
		return isApply;
	}

	public void setApply(boolean isApply) {
		this.isApply = isApply;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getOtid() {
		return otid;
	}

	public void setOtid(int otid) {
		this.otid = otid;
	}

	public int getCrid() {
		return crid;
	}

	public void setCrid(int crid) {
		this.crid = crid;
	}

	public String getOtStartTime() {
		return otStartTime;
	}

	public void setOtStartTime(String otStartTime) {
		this.otStartTime = otStartTime;
	}

	public String getOtEndTime() {
		return otEndTime;
	}

	public void setOtEndTime(String otEndTime) {
		this.otEndTime = otEndTime;
	}

	public KitchenTwoInfo(int otid, int crid ,String otStartTime, String otEndTime, boolean isApply, boolean isOpen) {
		super();
		this.otid = otid;
		this.crid = crid;
		this.otStartTime = otStartTime;
		this.otEndTime = otEndTime;
		this.isApply = isApply;
		this.isOpen = isOpen;
	}

	public KitchenTwoInfo() {
		super();
	}

	@Override
	public String toString() {
		// message and result are not part of the text.
		return "KitchenTwoInfo [ "
				+ " otid=" + otid + ", crid=" + crid + ", otStartTime="
				+ otStartTime + ", otEndTime=" + otEndTime + ", isApply="
				+ isApply + ", isOpen=" + isOpen + "]";
	}
	
}
