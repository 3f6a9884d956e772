/*
 * Process-wide list of screens, created eagerly. Screens add themselves in init, and exit()
 * finishes each one in insertion order and then empties the list. Entries are removed only by
 * exit().
 */
package com.telvavia.cookapp.manage;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的页面，退出应用时一起关闭
 */
public class SysApplication {
	private static SysApplication instance = new SysApplication();
	private List<Activity> activities = new LinkedList<Activity>();

	public static SysApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void exit() {
		for (Activity activity : instance.activities) {
			activity.finish();
		}
		instance.activities.clear();
	}
}
