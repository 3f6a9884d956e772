/*
 * Stand-in for the Tencent location SDK (a device service, not rebuilt): one location fix.
 * The fix comes from Android's own LocationManager, so the address fields are empty.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {
	int ERROR_OK = 0;

	double getLatitude();

	double getLongitude();

	double getAltitude();

	float getAccuracy();

	String getNation();

	String getProvince();

	String getCity();

	String getDistrict();

	String getTown();

	String getVillage();

	String getStreet();

	String getStreetNo();

	String getProvider();

	String getAddress();
}
