/*
 * Opens a stream on the URL, decodes it into a bitmap and closes the stream even when decoding
 * throws.
 */
package com.telvavia.cookapp.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class UserInfoService {

	/**
	 * 从网络地址读取图片
	 */
	public static Bitmap getBitmapFromis(String path) throws Exception {
		InputStream is = new URL(path).openStream();
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			is.close();
		}
	}
}
