/*
 * Subclasses override init() and initView(), which do nothing by default; since init runs first,
 * initView may rely on views that init looked up.
 */
package com.telvavia.cookapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * 页面基类：onCreate 先调用 init()（布局与控件），再调用 initView()（监听器）
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initView();
	}

	protected void init() {
	}

	protected void initView() {
	}
}
