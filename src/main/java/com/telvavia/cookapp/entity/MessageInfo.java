/*
 * Holds one message record as public fields with accessors: id, chef token, text, read and push
 * flags with their times, a creation time, a user list string and a total. No constructor is
 * declared, so only Java's default no-arg constructor exists and every field starts at 0, false or
 * null.
 */
package com.telvavia.cookapp.entity;

public class MessageInfo {

	public String createTime;
	public String readTime;
	public String pushTime;
	public int msgId;
	public String chefToken;
	public String msgDesc;
	/**
	 * Capitalised field name; its accessors are isIsRead and setIsRead, and the setter assigns
	 * without this because the parameter name differs in case.
	 */
	public boolean IsRead;
	public boolean isPush;
	public String lstUser;
	public int total;
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getReadTime() {
		return readTime;
	}
	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}
	public String getPushTime() {
		return pushTime;
	}
	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}
	public int getMsgId() {
		return msgId;
	}
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
	public String getChefToken() {
		return chefToken;
	}
	public void setChefToken(String chefToken) {
		this.chefToken = chefToken;
	}
	public String getMsgDesc() {
		return msgDesc;
	}
	public void setMsgDesc(String msgDesc) {
		this.msgDesc = msgDesc;
	}
	public boolean isIsRead() {
		return IsRead;
	}
	public void setIsRead(boolean isRead) {
		IsRead = isRead;
	}
	public boolean isPush() {
		return isPush;
	}
	public void setPush(boolean isPush) {
		this.isPush = isPush;
	}
	public String getLstUser() {
		return lstUser;
	}
	public void setLstUser(String lstUser) {
		this.lstUser = lstUser;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
}
