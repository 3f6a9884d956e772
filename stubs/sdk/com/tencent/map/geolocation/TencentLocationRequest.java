/*
 * Stand-in for the Tencent location SDK (a device service, not rebuilt): how often to locate.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	private long interval = 5000;

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public long getInterval() {
		return interval;
	}

	/** The level only chooses how much address the real SDK adds; a device fix carries none. */
	public TencentLocationRequest setRequestLevel(int level) {
		return this;
	}
}
