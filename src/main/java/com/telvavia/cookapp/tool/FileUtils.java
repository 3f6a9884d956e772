/*
 * Returns the app's cache directory through MyApplication's static instance, so it works only
 * after Application.onCreate has run.
 */
package com.telvavia.cookapp.tool;

import com.telvavia.cookapp.MyApplication;

import java.io.File;

/**
 * 本地缓存文件（token、首页数据、定位地址等）所在的目录
 */
public class FileUtils {

	public static File getCacheDir() {
		return MyApplication.getInstance().getCacheDir();
	}
}
