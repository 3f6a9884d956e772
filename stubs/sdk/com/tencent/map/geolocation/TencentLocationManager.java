/*
 * Stand-in for the Tencent location SDK (a device service, not rebuilt): it hands the listener
 * the fixes of Android's own LocationManager (GPS provider), which Robolectric can feed.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
	private final LocationManager locationManager;
	private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<TencentLocationListener, LocationListener>();

	private TencentLocationManager(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Each call returns a new manager with its own listener map, unlike the Tencent SDK's one
	 * shared instance, so removeUpdates only finds listeners added through the same object.
	 */
	public static TencentLocationManager getInstance(Context context) {
		return new TencentLocationManager(context);
	}

	/** Returns 0 when updates started, 1 when the device refuses them (no permission or provider). */
	public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
		LocationListener androidListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new Fix(location), TencentLocation.ERROR_OK, "OK");
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
				listener.onStatusUpdate(provider, status, "");
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		try {
			// Only GPS fixes are requested, with no minimum distance; the request level is
			// ignored.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, androidListener);
		} catch (RuntimeException e) {
			return 1;
		}
		listeners.put(listener, androidListener);
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		LocationListener androidListener = listeners.remove(listener);
		if (androidListener != null) {
			locationManager.removeUpdates(androidListener);
		}
	}

	private static class Fix implements TencentLocation {
		private final Location location;

		Fix(Location location) {
			this.location = location;
		}

		public double getLatitude() {
			return location.getLatitude();
		}

		public double getLongitude() {
			return location.getLongitude();
		}

		public double getAltitude() {
			return location.getAltitude();
		}

		public float getAccuracy() {
			return location.getAccuracy();
		}

		public String getProvider() {
			return location.getProvider();
		}

		public String getNation() {
			return "";
		}

		public String getProvince() {
			return "";
		}

		public String getCity() {
			return "";
		}

		public String getDistrict() {
			return "";
		}

		public String getTown() {
			return "";
		}

		public String getVillage() {
			return "";
		}

		public String getStreet() {
			return "";
		}

		public String getStreetNo() {
			return "";
		}

		public String getAddress() {
			return "";
		}
	}
}
