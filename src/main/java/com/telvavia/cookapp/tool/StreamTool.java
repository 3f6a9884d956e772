/*
 * Copies an input stream into memory 1024 bytes at a time until read returns -1, then closes the
 * stream and returns every byte read.
 */
package com.telvavia.cookapp.tool;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTool {

	/**
	 * 读取输入流中的全部数据
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = inStream.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		inStream.close();
		return out.toByteArray();
	}
}
