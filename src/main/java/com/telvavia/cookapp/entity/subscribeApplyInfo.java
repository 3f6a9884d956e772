/*
 * Application reply holding only a result code and message, each with a getter and setter.
 */
package com.telvavia.cookapp.entity;

/**
 * 厨房报名结果
 */
public class subscribeApplyInfo {
	private int result;
	private String message;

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
}
