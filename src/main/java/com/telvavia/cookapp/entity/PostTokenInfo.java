/*
 * Token reply. Only token has a getter; result, message and expiresIn can only be set.
 */
package com.telvavia.cookapp.entity;

/**
 * 接口令牌
 */
public class PostTokenInfo {
	private int result;
	private String message;
	private String token;
	private int expiresIn;

	public void setResult(int result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}
}
