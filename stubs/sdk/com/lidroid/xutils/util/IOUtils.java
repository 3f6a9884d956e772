/*
 * Stand-in for xUtils' IOUtils (xUtils 2 is not served by a registry): closes without throwing.
 */
package com.lidroid.xutils.util;

import java.io.Closeable;

public class IOUtils {

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}
}
