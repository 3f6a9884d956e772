/*
 * Message-list reply. result has a getter, while the data list is reachable only as a public
 * field.
 */
package com.telvavia.cookapp.entity;

import java.util.List;

/**
 * 消息列表
 */
public class MsgInfo {
	private int result;
	public List<MessageInfo> data;

	public int getResult() {
		return result;
	}
}
