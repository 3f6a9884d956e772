/*
 * Stand-in for the Tencent location SDK (a device service, not rebuilt): the fix callback.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
	void onLocationChanged(TencentLocation location, int error, String reason);

	void onStatusUpdate(String name, int status, String desc);
}
