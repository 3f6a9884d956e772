/*
 * Keeps the Application object in a static field set in onCreate, so getInstance returns null
 * before that runs; setMsg only stores a value.
 */
package com.telvavia.cookapp;

import android.app.Application;

/**
 * 应用程序对象，保存最近一次选择的日期
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private String msg;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
