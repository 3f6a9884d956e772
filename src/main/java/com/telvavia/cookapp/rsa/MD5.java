/*
 * Hashes the string's UTF-8 bytes and writes each of the 16 digest bytes as two lowercase hex
 * digits, giving 32 characters; b & 0xff turns byte -1 into ff.
 */
package com.telvavia.cookapp.rsa;

import java.security.MessageDigest;

/**
 * 接口签名用的 MD5，输出小写十六进制
 */
public class MD5 {

	public static String GetMD5Code(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
